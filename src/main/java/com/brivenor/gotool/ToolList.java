/*
 * Tool menu shown once a printer is linked: it displays printerName and the link kind from Main's
 * static state and opens GoDoctor, GoConfig, WifiTool and Terminal. It also sends a picked file to
 * the printer. The picked file is copied into the app's files folder, read back into memory and
 * written raw with sendByteWithoutResult on a worker thread while a loading dialog shows. On
 * destroy it empties the files folder and then calls Brivenor.close().
 */
package com.brivenor.gotool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivenor.Brivenor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ToolList extends Main {

    private ImageView btn_GoDoctor;
    private ImageView btn_GoConfig;
    private ImageView btn_WifiTool;
    private ImageView btn_Terminal;
    private ImageView btn_SendFile;
    private ImageView img_Back;
    TextView tb_PrinterName;
    TextView tb_Connection;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toollist_3);

        Loading loading = new Loading(this);
        loading.showDialog();
        // The callback runs on the main thread only after onCreate returns, by which time
        // tb_PrinterName has been looked up below.
        @SuppressLint("HandlerLeak") Handler connectionHandler = new Handler(msg -> {
            tb_PrinterName.setText((CharSequence) msg.obj);
            return false;
        });

        new Thread(() -> {
            Message msg = Message.obtain();
            try {
                msg.obj = printerName;
            }catch (Exception e){
                msg.obj = "Printer";
            }
            loading.closeDialog();
            connectionHandler.sendMessage(msg);
        }).start();

        tb_PrinterName = findViewById(R.id.tb3_PrinterName);

        String connection = "Connected With ";
        // None matches no case, so the label stays "Connected With ".
        switch(type)
        {
            case LAN: connection += "WiFi"; break;
            case BT: connection += "BT"; break;
            case BLE: connection += "BLE"; break;
            case USB: connection += "USB"; break;
            case Debug: connection += "[Debug]"; break;
        }
        tb_Connection = findViewById(R.id.tb3_Connection);
        tb_Connection.setText(connection);

        img_Back = findViewById(R.id.img3_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        btn_GoDoctor = findViewById(R.id.btn3_GoDoctor);
        btn_GoDoctor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openGoDoctor();
            }
        });

        btn_GoConfig = findViewById(R.id.btn3_GoConfig);
        btn_GoConfig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openGoConfig();
            }
        });

        btn_WifiTool = findViewById(R.id.btn3_WifiTool);
        btn_WifiTool.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                   openWifiTool();
            }
        });

        btn_Terminal = findViewById(R.id.btn3_Terminal);
        btn_Terminal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openTerminal();
            }
        });

        btn_SendFile = findViewById(R.id.btn3_SendFile);
        btn_SendFile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                {
                    // Create an intent to open the file picker window
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                    Uri myUri = Uri.parse("/");

                    intent.setDataAndType(myUri, "*/*");

                    // Start the activity and wait for the result
                    startActivityForResult(Intent.createChooser(intent, "Open folder"), 100);
                }
            }
        });
    }

    private void openGoDoctor() {
        Intent intent = new Intent(this, GoDoctor.class);
        startActivityForResult(intent,0);

    }

    private void openGoConfig() {
        Intent goConfigIntent = new Intent(this, GoConfig.class);
        startActivity(goConfigIntent);

    }

    private void openWifiTool() {
        Intent intent = new Intent(this, WifiTool.class);
        startActivityForResult(intent,0);
    }

    private void openTerminal() {
        Intent terminalIntent = new Intent(this, Terminal.class);
        startActivity(terminalIntent);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child ending with result code 2 closes this screen as well, through the back button's
        // handler; GoDoctor and WifiTool are the screens started for a result.
        if(resultCode == 2) {
            img_Back.performClick();
        }
        if (requestCode == 100) {
            try {// Handle the result from the file picker window
                // When the picker is cancelled, data is null, and the resulting exception goes to
                // the catch below, which only logs.
                Uri uri = data.getData();
                // Copy the file to the app's folder
                String fileName = getFileNameFromUri(uri);
                // Both paths are made canonical so "." and ".." are resolved, and the copy is
                // allowed only when the target sits directly in the files folder. Example: a name
                // "../x" resolves one level up, its parent differs from filesDir, and an
                // IOException stops the copy.
                File filesDir = getFilesDir().getCanonicalFile();
                File destinationFile = new File(filesDir, fileName).getCanonicalFile();
                if (!filesDir.equals(destinationFile.getParentFile())) {
                    throw new IOException("Invalid file name");
                }
                InputStream inputStream = getContentResolver().openInputStream(uri);
                OutputStream outputStream = new FileOutputStream(destinationFile);

                // Copied in 4 KB chunks until read returns -1.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                inputStream.close();
                outputStream.close();


                // The saved copy is read back whole into memory, 1 KB at a time, so the bytes sent
                // are exactly those written to disk.
                FileInputStream fileInputStream = new FileInputStream(destinationFile);
                byte[] byteBuffer = new byte[1024];
                int readLength;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while((readLength = fileInputStream.read(byteBuffer)) > 0){
                    baos.write(byteBuffer, 0, readLength);
                }
                fileInputStream.close();
                byte[] result = baos.toByteArray();

                Loading loading = new Loading(this);
                loading.showDialog();
                // Runs on the main thread after the send returns and only closes the dialog; the
                // message carries no data.
                @SuppressLint("HandlerLeak") Handler handler = new Handler(msg -> {
                    loading.closeDialog();
                    return false;
                });

                // The send runs off the main thread because the LAN/USB path opens, writes and
                // closes the port there.
                new Thread(() -> {
                    sendByteWithoutResult(result);
                    Message msg = Message.obtain();
                    handler.sendMessage(msg);
                }).start();
            } catch (Exception e) {
                Log.d("[ToolList]","Open file exception.");
            }
        }
    }

    /**
     * Prefers the provider's DISPLAY_NAME for content URIs. Otherwise, or when that column is
     * absent, it falls back to the text after the last '/' of the path; for example,
     * "/docs/a/label.prn" gives "label.prn".
     */
    public String getFileNameFromUri(Uri uri) {
        String result = null;
        boolean isContent = uri.getScheme().equals("content");

        // First try to get the result from a content provider
        if (isContent) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        result = cursor.getString(nameIndex);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // If the result is still null, try to get it from the URI path
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    private void deleteRecursive(File fileOrDirectory) {
        // Children are removed first because File.delete removes a directory only when it is
        // empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    protected void onDestroy() {
        // Clears everything the file picker copied in while leaving the files folder itself.
        String[] folderPaths = {getFilesDir().getAbsolutePath()};
        for (String folderPath : folderPaths) {
            File folder = new File(folderPath);
            if (folder.isDirectory()) {
                String[] children = folder.list();
                if (children != null) {
                    for (String child : children) {
                        deleteRecursive(new File(folder, child));
                    }
                }
            }
        }
        super.onDestroy();
        // Called after the files are cleared and after super.onDestroy; any error from close is
        // ignored.
        try {
            Brivenor.close();
        } catch (Exception e) {

        }
    }
}
