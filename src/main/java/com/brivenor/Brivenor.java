/*
 * Builds printer command byte strings and sends them over one of four links: a TCP socket,
 * Bluetooth RFCOMM, USB bulk endpoints or a BLE helper, all held in static fields. openport sets
 * exactly one of socketConnected, usbConnected and bleConnected, and sendFunction and ReadFunction
 * route every write and read by those flags. So openport must succeed before any send, and
 * getMainContext must run first for USB and BLE. Each public printing call has a Cmd_ twin that
 * only returns the bytes, so callers can batch commands and send them later. Images, PDF pages and
 * rendered text are reduced to 1-bit data by a fixed threshold, ordered masks or serpentine error
 * diffusion, then packed as Q/QA raster rows or 1-bit BMP downloads.
 */
package com.brivenor;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * All connection state is static, so there is one link per process; opening a new link overwrites
 * the streams and flags of the previous one.
 */
public class Brivenor
{
//for General
	private static boolean debug = false;
	/**
	 * debug gates the Log.d trace at the top of most methods, and verbose gates the byte counts
	 * and connection-step messages; the debug(int) method sets both flags.
	 */
	private static boolean verbose = false;
	/**
	 * Needed by set_USB to reach the USB service and by the BLE helper; it stays null until
	 * getMainContext is called.
	 */
	private static Context context;
	/**
	 * Shared scratch string for Cmd_setup; it keeps its last value between calls.
	 */
	private static String commandText;
	private static final String TAG = "Brivenor JAR";
	
//	Commnunication
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * True after a successful WiFi or Bluetooth open, because both links write through outStream
     * and read through inStream.
     */
    private static boolean socketConnected = false;
	/**
	 * Set by openWiFi or openBT and cleared by close; sendFunction writes here only while
	 * socketConnected is true.
	 */
	private static OutputStream outStream;
	private static InputStream inStream;
	
//READ
	final private static int BUFFER_SIZE = 1024;
    
//	Bluetooth
	public static boolean Insb;
	/**
	 * Fetched again on every openBT and cleared by closeBT.
	 */
	private static BluetoothAdapter btAdapter = null;
    private static BluetoothSocket btSocket = null;
    /**
     * openBT creates only one of btSocket and insecureBtSocket, choosing by the public Insb flag;
     * both use MY_UUID, the standard Serial Port Profile UUID.
     */
    private static BluetoothSocket insecureBtSocket = null;
    
//	WiFi
    private static Socket wifiSocket = null;
	/**
	 * Resolved host of the last openWiFi; if the lookup fails it keeps its previous value.
	 */
	private static InetAddress serverAddress = null;
    /**
     * openWiFi overwrites this on every call, taking the port after the colon or falling back to
     * 9100, so a custom port never carries over to the next connection.
     */
    private static int port = 9100;
    
//For image
	private static ArrayList<Byte> bmpbyteArray = null;

//For BLE
    private static boolean bleConnected = false;
    /**
     * A new helper is built on each BLE openport; close uses a non-null value here to decide that
     * BLE is the link to release.
     */
    private static Bluetooth_LE bluetooth_le = null;
	/**
	 * BLE_MAX_SIZE and BLE_MTU are public and are set together by setBLE; sendFunction compares
	 * BLE_MTU with 512 to choose its default BLE timeout.
	 */
	public static int BLE_MAX_SIZE = 20;
	public static int BLE_MTU = 512;

//For USB
    private static boolean usbConnected = false;
	/**
	 * usbManager, usbDevice, usbInterface and the connection are filled in by set_USB and cleared
	 * together by closeUSB, so the next USB open scans again.
	 */
	private static UsbManager usbManager = null;
	private static PendingIntent permissionIntent = null;
	private static UsbDevice usbDevice = null;
	private static UsbInterface usbInterface = null;
	private static UsbDeviceConnection usbDeviceConnection = null;
	/**
	 * The last bulk IN and bulk OUT endpoints found on the chosen interface; reads use USB_IN and
	 * writes use USB_OUT.
	 */
	private static UsbEndpoint USB_IN = null ;
	private static UsbEndpoint USB_OUT = null ;
	
//	Read File
	private static FileInputStream fileStream;
	/**
	 * Filled by readFileonce and then copied out by Cmd_printCmdFile or ImageFile, which size
	 * their copies by the count that readFileonce returns.
	 */
	private static byte[] fileBuffer;
	private static File file;

//	Dithering
	static float ClusterMask[][] = new float[][]{
		{115, 144, 129, 107, 79, 93},
		{159, 239, 222, 66, 8, 18},
		{175, 190, 206, 53, 41, 29},
		{100, 73, 86, 122, 152, 137},
		{59, 3, 13, 167, 247, 230},
		{47, 35, 23, 183, 198, 214}
	};
	
	/**
	 * Like ClusterMask (6x6, indexed [y % 6][x % 6]), this 8x8 table holds thresholds from 0 to
	 * 255, indexed [y % 8][x % 8]; a pixel whose luminance reaches its cell's value turns white
	 * and otherwise turns black. Dispersed thresholds alternate low and high between neighbours,
	 * while the cluster mask groups similar thresholds together.
	 */
	static float DispersMask[][] = new float[][]{
		{3, 231, 44, 212, 5, 216, 34, 198},
		{113, 51, 175, 105, 118, 55, 161, 93},
		{25, 184, 13, 250, 28, 188, 16, 236},
		{148, 81, 130, 66, 152, 85, 135, 70},
		{8, 221, 37, 202, 1, 226, 41, 207},
		{122, 58, 166, 97, 109, 48, 170, 101},
		{31, 193, 19, 240, 22, 179, 10, 245},
		{157, 89, 139, 73, 143, 77, 126, 62}
	};

//	Command tables
	private LinkedHashMap<BarCodeType, String> Bar1DType = new LinkedHashMap<BarCodeType, String>() {{
		// Maps each 1D type to a command prefix; Cmd_Bar_1D takes its prefix from the enum's own
		// getType instead.
		put(BarCodeType.Code39_Extended, "BA");
		put(BarCodeType.Code39_ExtendedCheck, "BA2");
		put(BarCodeType.Code39, "BA3");
		put(BarCodeType.Code39_Check, "BA4");
		put(BarCodeType.Code39_ExtendedCheckS, "BA5");
		put(BarCodeType.Code39_ExtendedS, "BA6");
		put(BarCodeType.Logmars, "BA7");
		put(BarCodeType.EAN8, "BB");
		put(BarCodeType.EAN8_Add2, "BC");
		put(BarCodeType.EAN8_Add5, "BD");
		put(BarCodeType.EAN13, "BE");
		put(BarCodeType.EAN13_Add2, "BF");
		put(BarCodeType.EAN13_Add5, "BG");
		put(BarCodeType.UPCA, "BH");
		put(BarCodeType.UPCA_Add2, "BI");
		put(BarCodeType.UPCA_Add5, "BJ");
		put(BarCodeType.UPCE, "BK");
		put(BarCodeType.UPCE_Add2, "BL");
		put(BarCodeType.UPCE_Add5, "BM");
		put(BarCodeType.I2of5, "BN");
		put(BarCodeType.I2of5_CheckDigit, "BN2");
		put(BarCodeType.I2of5_CheckDigitNoRead, "BN3");
		put(BarCodeType.I2of5_Standard, "BN4");
		put(BarCodeType.I2of5_Industrial, "BN5");
		put(BarCodeType.Codabar, "BO");
		put(BarCodeType.Code93, "BP");
		put(BarCodeType.Code128_Auto, "BQ");
		put(BarCodeType.Code128_Subset, "BQ2");
		put(BarCodeType.ISBT, "BQI");
		put(BarCodeType.UCC_128, "BR");
		put(BarCodeType.PostNET, "BS");
		put(BarCodeType.Plant11_13, "BS1");
		put(BarCodeType.JPPostnet, "BS2");
		put(BarCodeType.ITF14, "BT");
		put(BarCodeType.EAN128, "BU");
		put(BarCodeType.RPS128, "BV");
		put(BarCodeType.HIBC, "BX");
		put(BarCodeType.MSI_1MOD10, "BY");
		put(BarCodeType.MSI_2MOD10, "BY2");
		put(BarCodeType.MSI_1MOD1110, "BY3");
		put(BarCodeType.MSI_NoDigitCheck, "BY4");
		put(BarCodeType.I2of5_ShippingBearerBars, "BZ");
		put(BarCodeType.UCC_EAN128_KMART, "B1");
		put(BarCodeType.UCC_EAN128_RANDOM, "B2");
		put(BarCodeType.Telepen, "B3");
		put(BarCodeType.FIM, "B4");
		put(BarCodeType.Plessey, "B7");
		put(BarCodeType.GermanPost, "B001");
	}};

	/**
	 * Display names mapped to B50 to B56; Cmd_Bar_GS1Databar builds the same prefixes from the
	 * BarGS1Type ordinal.
	 */
	private LinkedHashMap<String, String> Barcode_GS1 = new LinkedHashMap<String, String>() {{
		put("Omnidirectional", "B50");
		put("Truncated", "B51");
		put("Stacked", "B52");
		put("Stacked Omnidir", "B53");
		put("Limited", "B54");
		put("Expanded", "B55");
		put("Expanded Stacked", "B56");
	}};

	/**
	 * Maps a mode label to the digit written in the mode field of a MaxiCode command.
	 */
	private LinkedHashMap<String, String> Barcode_Maxicode = new LinkedHashMap<String, String>() {{
		put("Mode 2", "2");
		put("Mode 3", "3");
		put("Mode 4", "4");
		put("Mode 6", "6");
	}};

	/**
	 * Keys keep the trailing CR LF of a status reply, so a raw reply from CheckStatus can be
	 * looked up without trimming, and a trimmed reply will not match.
	 */
	private HashMap<String, String> CheckTable = new HashMap<String, String>() {{
		put("00\r\n", "Ready");
		put("01\r\n", "Media Empty or Media Jam");
		put("02\r\n", "Media Empty or Media Jam");
		put("03\r\n", "Ribbon Empty");
		put("04\r\n", "Printhead Up ( Open )");
		put("05\r\n", "Rewinder Full");
		put("06\r\n", "File System Full");
		put("07\r\n", "File Name Not Found");
		put("08\r\n", "Duplicate Name");
		put("09\r\n", "Syntax Error");
		put("10\r\n", "Cutter JAM");
		put("11\r\n", "Extended Memory Not Found");
		put("20\r\n", "Pause");
		put("21\r\n", "In Setting Mode");
		put("22\r\n", "In Keyboard Mode");
		put("50\r\n", "Printer is Printing");
		put("60\r\n", "Data in Process");
	}};
	
	/**
	 * Must run before openport with USB or BLE, because both read the static context.
	 */
	public static void getMainContext(Context mcontext) { context = mcontext; }

	// 0: off, 1: debug, 2: verbose, 3: debug and verbose
	public static void debug(int level)
	{
		// Any level outside 0 to 3 leaves both flags as they were.
		switch(level)
		{
			case 0:
				debug = false;
				verbose = false;
				break;
			case 1:
				debug = true;
				verbose = false;
				break;
			case 2:
				debug = false;
				verbose = true;
				break;
			case 3:
				debug = true;
				verbose = true;
				break;
		}
		if(debug) Log.d(TAG, "debug()");
	}

	/**
	 * Relies on connectionType declaring None, WiFi, BT, USB and BLE in the order of the case
	 * labels 0 to 4 below.
	 */
	public static boolean openport(String printerID, connectionType type) { return openport(printerID , type.ordinal()); }
	/**
	 * Returns whether the chosen link opened. On success exactly one connected flag is true, and
	 * the other two are always cleared, even when the open fails; type 0 or an unknown number
	 * returns false and changes nothing.
	 */
	public static boolean openport(String printerID, int type)
	{
		if(debug) Log.d(TAG, "open()");
		boolean opened = false;
		switch(type)
		{
			case 0: break;
			case 1: //WiFi 
				if(debug) Log.d(TAG, "Wifi");
		    	// Replaces the calling thread's policy with one that only logs disk and network
		    	// access, so the blocking connect in openWiFi is logged, not rejected, when it
		    	// runs on the main thread. The VM policy kills the process on leaked SQLite
		    	// objects.
		    	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		    	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());	
		    	opened = openWiFi(printerID);
		    	// WiFi and Bluetooth share socketConnected, because sendFunction and ReadFunction
		    	// treat both as stream links.
		    	socketConnected = opened;
		    	usbConnected = false;
		    	bleConnected = false;
				break;
			case 2:	//BT
				if(debug) Log.d(TAG, "Bluetooth");
		    	opened = openBT(printerID);
		    	socketConnected = opened;
		    	usbConnected = false;
		    	bleConnected = false;
				break;
			case 3: //USB
				if(debug) Log.d(TAG, "USB");
		    	opened = set_USB();
		    	usbConnected = opened;
		    	socketConnected = false;
		    	bleConnected = false;
				break;
			case 4:	//BLE
				if(debug) Log.d(TAG, "BLE");
				// Each BLE open builds a fresh helper, so any earlier helper object is dropped
				// without DisconnectBLE unless close ran first.
				bluetooth_le = new Bluetooth_LE(context);
		    	opened = bluetooth_le.ConnectBLE(printerID);
		    	bleConnected = opened;
		    	socketConnected = false;
		    	usbConnected = false;
				break;
		}
		return opened;
	}
	
	/**
	 * Releases one link, checking in this order: WiFi socket, classic Bluetooth socket, BLE
	 * helper, then USB. Returns false when nothing matched or a socket close failed.
	 */
	public static boolean close() throws IOException
	{
		if(debug) Log.d(TAG, "close()");
		// The streams are dropped first, so no later write can reach the old link even if the
		// close below fails.
		outStream = null;
		inStream = null;
		if(wifiSocket != null)		return closeWiFi();
		else if(btSocket != null || insecureBtSocket != null)	return closeBT();
		else if(bluetooth_le != null) return closeBLE();
		else{
			// With no socket or BLE helper, a non-null usbManager shows that set_USB ran; the
			// connection it claimed, or a fresh one if it has none, is closed by closeUSB before
			// it clears all USB state.
			if(usbManager != null){
				if(usbDeviceConnection == null) usbDeviceConnection = usbManager.openDevice(usbDevice);
				if(usbDeviceConnection != null)	return closeUSB();
			}
		}
		return false;
	}

	/**
	 * Builds a new scanner on each call and returns whatever its Scan produces.
	 */
	public static ArrayList<String> WiFiPrinterSearch()	{return new UDP_ScanPrinter().Scan();}

	/**
	 * Appends CR LF and encodes with the platform default charset; the timeout only matters on
	 * BLE, because the socket and USB paths ignore it.
	 */
	public static boolean sendCommand(String cmd, int timeout)
	{
    	if(debug) Log.d(TAG, "sendCommand()");
		return sendFunction((cmd + "\r\n").getBytes(), timeout);
	}
	
	public static boolean sendCommand(String cmd)
	{
		if(debug) Log.d(TAG, "sendCommand()");
		return sendFunction((cmd + "\r\n").getBytes());
	}
	
	/**
	 * Encodes the whole command, CR LF included, in the named charset; an unknown charset name
	 * returns false and sends nothing.
	 */
	public static boolean sendCommand(String commands, String codepage)
	{
		if(debug) Log.d(TAG, "UTF8_2_other()");
		try {
			return sendFunction((commands + "\r\n").getBytes(codepage));
		} catch (UnsupportedEncodingException e) {return false;}
	}
	
	public static boolean writeByte(byte[] data, int timeout)
	{
		if(verbose) Log.e(TAG, "send Bytes");
		return sendFunction(data, timeout);
	}
	
	public static boolean writeByte(byte[] data)
	{
		if(verbose) Log.e(TAG, "send Bytes");
		return sendFunction(data);
	}

	/**
	 * Stores the reply, decoded with the default charset, in readinfo[0] and returns its length in
	 * chars; when nothing arrives it returns 0 and leaves readinfo[0] untouched, so callers must
	 * not rely on its old value.
	 */
	public static int read(String[] readinfo)
	{
		byte[] readbuf = ReadFunction();
		if(readbuf != null)
		{
			readinfo[0] = new String(readbuf, 0, readbuf.length);
			return readinfo[0].length();
		}
		else return 0;
	}
	
	/**
	 * Copies the reply into the caller's array, which must be at least as long as the reply or the
	 * copy throws; returns the byte count, or 0 when nothing was read.
	 */
	public static int readByte(byte[] readinfo)
	{
		byte[] readbuf = ReadFunction();
		if(readbuf != null)
		{
			for (int i = 0; i < readbuf.length; i++) readinfo[i] = readbuf[i];
			return readbuf.length;
		}
		else return 0;
	}

	/**
	 * Only stores the values; setBLEMTU is what sends an MTU request through the open helper.
	 */
	public static void setBLE(int mtu, int maxsize)
	{
		BLE_MTU = mtu;
		BLE_MAX_SIZE = maxsize;
	}

	/**
	 * Uses bluetooth_le without a null check, unlike the getters below, so it must be called only
	 * after a BLE openport.
	 */
	public static boolean setBLEMTU(int length){
		return bluetooth_le.setBLEMTU(length);
	}

	/**
	 * The getters below report false or -1 when no BLE helper exists instead of throwing.
	 */
	public static boolean getBLEStatus(){
		if(bluetooth_le == null)return false;
		return bluetooth_le.connecting;
	}

	public static boolean getBLEThroughputStatus(){
		if(bluetooth_le == null)return false;
		return bluetooth_le.bufferAvailable;
	}

	public static int getBLEDataSent(){
		if(bluetooth_le == null)return -1;
		return bluetooth_le.dataSent;
	}

	public static void resetBLEDataSent(){
		if(bluetooth_le == null)return;
		bluetooth_le.dataSent = 0;
	}

	/**
	 * Builds the page setup commands with Cmd_setup and writes them with the default timeout.
	 */
	public static boolean setup(String width, String height, String speed, String density, String sensor, String vertical)
	{
		return writeByte(Cmd_setup(width,height,speed,density,sensor,vertical));
	}

	/**
	 * The third-from-last argument chooses one of three ^Q layouts and must parse as 0, 1 or 2;
	 * any other number leaves commandText as the previous call set it. For example, width "50",
	 * height "30", speed "4", density "1" and sensor "3" produce ^Q50,0,3, ^H30 and ^S4, each
	 * ending in CR LF.
	 */
	public static byte[] Cmd_setup(String width, String height, String speed, String density, String sensor, String vertical)
	{
		if(debug) Log.d(TAG, "setup()");
		if(Integer.parseInt(density)==0) commandText = "^Q" + width +","+ sensor +"\r\n^H"+ height +"\r\n^S"+ speed +"\r\n";
		if(Integer.parseInt(density)==1) commandText = "^Q" + width +",0,"+ sensor +"\r\n^H"+ height +"\r\n^S"+ speed +"\r\n";
		if(Integer.parseInt(density)==2) commandText = "^Q" + width +","+ sensor+","+vertical +"\r\n^H"+ height +"\r\n^S"+ speed +"\r\n";
		return commandText.getBytes();
	}

//-----------------------------------------------------------------------------------------------------------
//Print Image
//-----------------------------------------------------------------------------------------------------------
	public static boolean printCmdFile(String path) throws FileNotFoundException
	{
		return writeByte(Cmd_printCmdFile(path));
	}

	/**
	 * Returns the file's bytes unchanged for sending as commands. Throws FileNotFoundException
	 * when the path cannot be opened.
	 */
	public static byte[] Cmd_printCmdFile(String path) throws FileNotFoundException
	{
		int length = 0;
		byte[] fileBytes = null;
    	if(debug) Log.d(TAG, "printCmdFile()");
		file = new File(path);
		fileStream = new FileInputStream(file);
		// readFileonce fills the shared 64 KiB fileBuffer with one read, and its return value
		// sizes the copy, so at most 65536 bytes of the file are kept.
		fileBytes = new byte[length = readFileonce()] ;	//read the command file into fileBuffer
		if(verbose) Log.d(TAG,Integer.toString(length));
		for(int i = 0; i < length ; i++) fileBytes[i] = fileBuffer[i] ;	//copy the bytes read from fileBuffer
		return fileBytes;
	}
	
	public static boolean loadImage(String path, String name) throws FileNotFoundException
	{
		byte[] byte_buffer = Cmd_loadImage(path, name);
		return sendFunction(byte_buffer);
	}

	/**
	 * Wraps an image file as a download named name: delete command, download header with the byte
	 * count, the data, then CR LF. The path must end in bmp, pcx or png in all lower or all upper
	 * case; any other ending throws FileNotFoundException.
	 */
	public static byte[] Cmd_loadImage(String path, String name) throws FileNotFoundException
	{
		byte[] byte_buffer = null;
		String head = null;
    	if(debug) Log.d(TAG, "loadImage()");
    	// BMP and PCX files are sent byte for byte through ImageFile, so their header length is
    	// the file size as read.
    	if(path.endsWith("bmp")||path.endsWith("BMP")){
			byte[] data = ImageFile(path);
			head = "~EB,"+ name +","+ data.length +"\r\n";
			byte_buffer = data;
		}
		if(path.endsWith("pcx")||path.endsWith("PCX")){
			byte[] data = ImageFile(path);
			head = "~EP,"+ name +","+ data.length +"\r\n";
			byte_buffer = data;
		}
		if(path.endsWith("png")||path.endsWith("PNG")){
			// PNG data is not sent as is: setPNG turns it to opaque gray, and BMPformat packs it
			// as a 1-bit BMP under the lower-case ~Eb header.
			byte[] data = BMPformat(setPNG(BitmapFactory.decodeFile(path)));
			head = "~Eb,"+ name +","+ data.length +"\r\n";
			byte_buffer = data;
		}
		if(byte_buffer == null) throw new FileNotFoundException();

		// delete the stored image before downloading it again
		byte[] tailer = ("\r\n").getBytes();
		// The delete comes first, so a download under an existing name replaces the stored image.
		byte[] Cmd_del = ("~MDELG,"+name+"\r\n").getBytes();
		byte[] cmd_head = head.getBytes();

		// Exact sizing: ByteBuffer.array returns the whole backing array, so any spare room would
		// be sent as trailing zeros.
		int totalSize = Cmd_del.length+cmd_head.length+byte_buffer.length+tailer.length;
		ByteBuffer buffer = ByteBuffer.allocate(totalSize);

		buffer.put(Cmd_del);
		buffer.put(cmd_head);
		buffer.put(byte_buffer);
		buffer.put(tailer);

		return buffer.array();
	}

//-----------------------------------------------------------------------------------------------------------
///Print Image
//-----------------------------------------------------------------------------------------------------------
	public static boolean loadImage(String path, String name, ImageDithering type) throws FileNotFoundException
	{
		return writeByte(Cmd_loadImage(path, name, type));
	}
	/**
	 * Decodes any format BitmapFactory can read, reduces it to black and white with the chosen
	 * dithering, then wraps it as a 1-bit BMP download that replaces any stored image called name.
	 */
	public static byte[] Cmd_loadImage(String path, String name, ImageDithering type) throws FileNotFoundException
	{
		int idx=0;
		
		Bitmap bmp = BitmapFactory.decodeFile(path);
		// decodeFile gives null both for a missing file and for undecodable data, and both cases
		// throw FileNotFoundException.
		if(bmp == null) throw new FileNotFoundException();	//file missing or not decodable
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int [] pixels = new int [width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		
		// e holds accumulated darkness per pixel for Diffusion; the other modes allocate it but
		// never touch it.
		int gray = 0,errorShare = 0,e[][] = new int[width][height];
		
		// None, Cluster and Dipersed each make a per-pixel decision in GetGrayDither; only
		// Diffusion carries error between pixels.
		switch(type){
		case None:
			for(int h = 0; h < height; h++) {
				for(int w = 0; w < width; w++){
					idx = (h * width) + w;
					pixels[idx] = GetGrayDither(pixels[idx], w, h, type);
				}
			}
			break;
		case Cluster:
			for(int h = 0; h < height; h++) {
				for(int w = 0; w < width; w++){
					idx = (h * width) + w;
					pixels[idx] = GetGrayDither(pixels[idx], w, h, type);
				}
			}
			break;
		case Dipersed:
			for(int h = 0; h < height; h++) {
				for(int w = 0; w < width; w++){
					idx = (h * width) + w;
					pixels[idx] = GetGrayDither(pixels[idx], w, h, type);
				}
			}
			break;
		case Diffusion:
			for(int h = 0; h < height; h++) {
				if ((h & 0x01) == 0) { // even rows: left to right
					for(int w = 0; w < width; w++){
						idx = (h * width) + w;
						gray = GetGrayLevel(pixels[idx]);
						// e collects darkness (255 minus gray) pushed in from earlier pixels. Once
						// it reaches 255 the pixel is black and 255 is taken off, so a mid gray
						// prints about every other dot.
						e[w][h] += 255-gray;
						if(e[w][h] >= 255) {	// accumulated darkness reached 255: black
							e[w][h] -= 255;
							pixels[idx] = 0xFF000000;	// 黑 black
						}

						else pixels[idx] = 0xFFFFFFFF;	// 白 white
						// Example: gray 200 adds 55 to e, which is under 255, so the pixel stays
						// white. errorShare is 55 / 16 = 3, which sends 21 to the right, 15 below, 9
						// below-left and 3 below-right. The integer division drops 7 of the 55.
						errorShare = e[w][h] / 16;

						if (w < width-1) e[w+1][h  ] += errorShare * 7;
						if (h < height-1) {
							/* let's spread the error out*/
							e[w  ][h+1] += errorShare * 5;
							if (w > 0) e[w-1][h+1] += errorShare * 3;
							if (w < width-1) e[w+1][h+1] += errorShare;
						}
					}
				} else { 	// odd rows: right to left
					// Odd rows run right to left with the neighbour offsets mirrored, so error
					// always flows ahead of the scan and the direction of the pattern alternates
					// row by row.
					for(int w = width -1; w >= 0; w--){
						idx = (h * width) + w;
						gray = GetGrayLevel(pixels[idx]);
						e[w][h] += 255-gray;
						if(e[w][h] >= 255){	// accumulated darkness reached 255: black
							e[w][h] -= 255;
							pixels[idx] = 0xFF000000;	// 黑 black
						}
						else pixels[idx] = 0xFFFFFFFF;	// 白 white
						
						errorShare = e[w][h] / 16;

						if (w > 0) e[w-1][h  ] += errorShare * 7;
						if (h < height-1) {
							e[w  ][h+1] += errorShare * 5;
							if (w < width-1) e[w+1][h+1] += errorShare * 3;
							if (w > 0 ) e[w-1][h+1] += errorShare;
						}
					}
				}
			}
			break;
		}

		// A fresh ARGB bitmap is needed because a decoded bitmap may be immutable; the dithered
		// pixels then go through BMPformat, where only white pixels keep bit 1.
		bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.setPixels(pixels, 0,width, 0, 0, width, height);
		byte[] byte_buffer = BMPformat(bmp);

		byte[] Cmd_del = ("~MDELG,"+ name +"\r\n").getBytes();
		// This header ends in a bare LF, while the header in the two-argument Cmd_loadImage ends
		// in CR LF.
		byte[] cmd_head = ("~EB,"+name+","+byte_buffer.length +"\n").getBytes();
		byte[] tailer = ("\r\n").getBytes();
		
		int totalSize = Cmd_del.length + cmd_head.length + byte_buffer.length + tailer.length;
		ByteBuffer buffer = ByteBuffer.allocate(totalSize);
		
		buffer.put(Cmd_del);
		buffer.put(cmd_head);
		buffer.put(byte_buffer);
		buffer.put(tailer);
		
		return buffer.array();
	}

//-----------------------------------------------------------------------------------------------------------
//Print PDF File
//-----------------------------------------------------------------------------------------------------------
	public static boolean printPDF(String path, int density, ImageDithering type){
		return printPDF(path, density, 0, type);
	}

	/**
	 * Width 0 lets Cmd_printPDF take the width from the page, height 0 keeps the aspect ratio, and
	 * start and end of 0 print every page.
	 */
	public static boolean printPDF(String path, int density, int width, ImageDithering type){
		return printPDF(path, density, 0, width, 0, type);
	}

	public static boolean printPDF(String path, int density, float rotation, int width, int height, ImageDithering type){
		return printPDF(path, 0, 0, density, rotation, width, height, type);
	}

	/**
	 * Writes every selected page in one writeByte call; if Cmd_printPDF returns null, nothing is
	 * sent and false is returned.
	 */
	public static boolean printPDF(String path, int start, int end, int density, float rotation, int width, int height, ImageDithering type){
		byte[] pdf = Cmd_printPDF(path, start, end, density, rotation, width, height, type);
		return pdf != null && writeByte(pdf);
	}

	/**
	 * Renders each selected page to a bitmap at the requested size and dithers it through
	 * Cmd_putImage. Each page becomes a ^L, Q raster and E sequence, and the sequences are joined
	 * in page order. Returns null below API 21 or on any exception, such as an unreadable file or
	 * a start page beyond the page count.
	 */
	public static byte[] Cmd_printPDF(String path, int start, int end, int density, float rotation, int width, int height, ImageDithering type){
		byte[] pdfBuf = {};
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

				int count;
				PdfRenderer.Page page;
				ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer render = new PdfRenderer(fd);

				// Pages are 1-based here. Example: start 2 and end 10 on a 5-page file print pages
				// 2 to 5, and an end below start is raised to start. If either bound is 0 or less,
				// all pages print.
				if (start > 0 && end > 0) {
					count = start;
					end = end < count ? count : end;
					end = end > render.getPageCount() ? render.getPageCount() : end;
				} else {
					end = render.getPageCount();
					count = 1;
				}

				while (count <= end) {
					// PdfRenderer indexes pages from 0, hence count - 1; only one page may be open
					// at a time, so the page is closed before the next is opened.
					page = render.openPage(count - 1);

					Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
					// The rotation is applied to the blank page-sized bitmap, so it only changes
					// the dimensions that the scaling below measures.
					if (rotation != 0) {
						Matrix matrix = new Matrix();
						matrix.postRotate(rotation);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					}

					// width is a parameter reassigned here, so after the first page it is no
					// longer 0, and later pages keep the first page's width in millimetres.
					if (width == 0) {
						width = (int) (page.getWidth() * 0.352777778); // points (1/72 inch) to mm
						height = 0;
					}

					// density is taken as dots per inch: millimetres times density over 25.4 gives
					// dots. Example: a 595 by 842 pt page with width 0 gives 209 mm; at density
					// 203 that is about 1670 dots wide, and the same factor gives about 2363 dots
					// of height.
					double wscale = (((double) width * density) / (25.4d * bitmap.getWidth()));
					double hscale = wscale;
					wscale *= bitmap.getWidth();
					if (height != 0) {
						hscale = (((double) height * density) / (25.4d * bitmap.getHeight()));
					}
					hscale *= bitmap.getHeight();


					// Scaling the blank bitmap only sets the output size; the page content is
					// drawn into it by render below, scaled to fit.
					Bitmap pdfbmp = Bitmap.createScaledBitmap(bitmap, (int) wscale, (int) hscale, false);
					Canvas pdfCanvas = new Canvas(pdfbmp);
					// The page renders over a white fill, because transparent areas would
					// otherwise stay as zero pixels.
					pdfCanvas.drawColor(Color.WHITE);
					page.render(pdfbmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

					byte[] cmd_feed = ("^L\r\n").getBytes();
					byte[] cmd_image = Cmd_putImage(0,0,pdfbmp, type, false);
					byte[] cmd_print = ("E\r\n").getBytes();

					// Each page grows pdfBuf by copying everything gathered so far into a new,
					// exactly sized buffer.
					ByteBuffer buffer = ByteBuffer.allocate(pdfBuf.length + cmd_feed.length + cmd_image.length + cmd_print.length);

					buffer.put(pdfBuf);
					buffer.put(cmd_feed);
					buffer.put(cmd_image);
					buffer.put(cmd_print);

					pdfBuf = buffer.array();

					page.close();
					count++;
				}
				render.close();
				return pdfBuf;
			}
		}catch (Exception e) {
			// All failures in the block end here and make the method return null, so the caller
			// cannot tell which step failed.
			e.printStackTrace();
		}

		return null;
	}

////-----------------------------------------------------------------------------------------------------------
///Printer to open the RAW Image
//-----------------------------------------------------------------------------------------------------------
	public static boolean putImage(int x_offset,int y_offset, Bitmap bitmap, ImageDithering type){
		return putImage(x_offset,y_offset, bitmap, type, false);
	}

	public static boolean putImage(int x_offset, int y_offset, Bitmap txtBitmapdata){
		return putImage(x_offset,y_offset,txtBitmapdata, false);
	}

	public static boolean putImage(int x_offset,int y_offset,Bitmap bitmap, boolean compress){
		return writeByte(Cmd_putImage(x_offset,y_offset,bitmap,compress));
	}
	public static boolean putImage(int x_offset,int y_offset, Bitmap bitmap, ImageDithering type, boolean compress){
		return writeByte(Cmd_putImage(x_offset,y_offset, bitmap, type, compress));
	}

	/**
	 * Always uses serpentine error diffusion, whatever the content. It packs the result as a Q
	 * raster, or a QA raster with Deflater-compressed data, placed at x_offset,y_offset.
	 */
	public static byte[] Cmd_putImage(int x_offset,int y_offset,Bitmap bitmap,boolean compress){
		int idx = 0,ba_width = 0,pb_height = 0,gray = 0,errorShare = 0,e[][] = null;
		byte[] byte_buffer = null;

		pb_height = bitmap.getHeight();
		ba_width = bitmap.getWidth();
		int [] pixeldata = new int [ba_width * pb_height];
		bitmap.getPixels(pixeldata, 0, ba_width, 0, 0, ba_width, pb_height);

		// e is sized per call as width x height ints, so memory grows with image area.
		e = new int[ba_width][pb_height];
		for(int h = 0; h < pb_height; h++) {
			if ((h & 0x01) == 0) { // even rows: left to right
				for(int w = 0; w < ba_width; w++){
					idx = (h * ba_width) + w;
					gray = GetGrayLevel(pixeldata[idx]);
					e[w][h] += 255-gray;
					// The same darkness accumulator as the Diffusion case of the dithered
					// Cmd_loadImage: black once 255 builds up, and only the leftover is spread.
					if(e[w][h] >= 255){	// accumulated darkness reached 255: black
						e[w][h] -= 255;
						pixeldata[idx] = 0xFF000000;	// 黑 black
					}
					else  pixeldata[idx] = 0xFFFFFFFF;	// 白 white

					// Example: pure black (gray 0) adds 255, turns black and leaves 0, so nothing
					// spreads. Gray 128 adds 127, stays white and spreads 7 sixteenths of 127 to
					// the right (errorShare 7, so 49).
					errorShare = e[w][h] / 16;

					if (w < ba_width-1) e[w+1][h  ] += errorShare * 7;
					if (h < pb_height-1) {
						/* let's spread the error out*/
						e[w  ][h+1] += errorShare * 5;
						if (w > 0) e[w-1][h+1] += errorShare * 3;
						if (w < ba_width-1) e[w+1][h+1] += errorShare;
					}
				}
			} else { 	// odd rows: right to left
				for(int w = ba_width-1; w >= 0; w--){
					idx = (h * ba_width) + w;
					gray = GetGrayLevel(pixeldata[idx]);
					e[w][h] += 255-gray;
					if(e[w][h] >= 255){	// accumulated darkness reached 255: black
						e[w][h] -= 255;
						pixeldata[idx] = 0xFF000000;	// 黑 black
					}
					else  pixeldata[idx] = 0xFFFFFFFF;	// 白 white

					errorShare = e[w][h] / 16;

					// Mirror of the even-row weights: 7/16 goes to the left, which is the next
					// pixel in this direction.
					if (w > 0) e[w-1][h  ] += errorShare * 7;
					if (h < pb_height-1) {
						/* bidirectional error diffusion
	    				 serpentine scanning
	    				 forward: left to right
	    				 backward: right to left -mirror*/
						e[w  ][h+1] += errorShare * 5;
						if (w < ba_width-1) e[w+1][h+1] += errorShare * 3;
						if (w > 0 ) e[w-1][h+1] += errorShare;
					}
				}
			}
		}

		ArrayList<Byte> byte_list = new ArrayList<Byte>();
		// r is the row width in bytes, rounded up: width 10 gives 2 bytes, with the last 6 bits of
		// each row left at 0.
		int r = ba_width / 8;
		if((ba_width % 8) != 0) r += 1;
		byte[] data_head = null;
		// The header carries the bytes per row and the row count; for QA only the bitmap is
		// compressed, and the header stays plain text.
		if(compress) data_head = ("QA"+ x_offset+ "," + y_offset + "," +r+ "," + pb_height + "\n").getBytes();
		else data_head = ("Q"+ x_offset+ "," + y_offset + "," +r+ "," + pb_height + "\n").getBytes();
		
		// Bits are packed left pixel first from the most significant bit: with width 10, a dark
		// pixel 8 alone makes the second byte 0x80.
		for(int h = 0; h < pb_height; h++) {
			for(int w = 0; w < r; w++){
				int value = 0;
				for(int loop = 0; loop < 8; loop++){
					value = value << 1;
					idx = w * 8 + loop;
					if(idx < ba_width) {
						int brightness = pixelBrightness(pixeldata[(h * ba_width) + idx]);
						// Dark pixels become 1 bits, the reverse of BMPformat, which sets 1 for
						// white.
						if(brightness < 127)  value += 1;
					}
				}
				byte_list.add((byte) value);
			}
		}

		int l =byte_list.size();
		byte byteArray[] = new byte[l];
		for(int i=0;i< byte_list.size();i++)
		{
			byteArray[i] = byte_list.get(i);
		}
			
		// compress returns the raw bytes if deflating throws, yet the header still says QA in that
		// case.
		if(compress){
			byte[] compbuf = compress(byteArray);
			ByteBuffer buffer = ByteBuffer.allocate(data_head.length + compbuf.length);
			buffer.put(data_head);
			buffer.put(compbuf);
			byte_buffer = buffer.array();
		}else{
			ByteBuffer buffer = ByteBuffer.allocate(data_head.length + l );
			buffer.put(data_head);
			buffer.put(byteArray);
			byte_buffer = buffer.array();
		}
		if(verbose) Log.d(TAG + " putImage", Integer.toString(l));
		return byte_buffer;
	}

	/**
	 * None, Cluster and Dipersed threshold each pixel through GetGrayDither before the same bit
	 * packing as the other overload; Diffusion goes to that overload.
	 */
	public static byte[] Cmd_putImage(int x_offset,int y_offset, Bitmap bitmap, ImageDithering type, boolean compress){
		int idx = 0,ba_width = 0,pb_height = 0;
		byte[] byte_buffer = null;

		switch(type){
			case None:
			case Cluster:
			case Dipersed:
				pb_height = bitmap.getHeight();
				ba_width = bitmap.getWidth();
				int [] pixeldata = new int [ba_width * pb_height];
				bitmap.getPixels(pixeldata, 0, ba_width, 0, 0, ba_width, pb_height);

				for(int h = 0; h < pb_height; h++) {
					for(int w = 0; w < ba_width; w++) {
						idx = (h * ba_width) + w;
						pixeldata[idx] = GetGrayDither(pixeldata[idx], w, h, type);
					}
				}

				byte[] data_head = null;
				ArrayList<Byte> byte_list = new ArrayList<Byte>();

				int r = ba_width / 8;
				if((ba_width % 8) != 0) r += 1;

				if(compress) data_head = ("QA"+ x_offset+ "," + y_offset + "," +r+ "," + pb_height + "\n").getBytes();
				else data_head = ("Q"+ x_offset+ "," + y_offset + "," +r+ "," + pb_height + "\n").getBytes();

				for(int h = 0; h < pb_height; h++) {
					for(int w = 0; w < r; w++){
						int value = 0;
						for(int loop = 0; loop < 8; loop++){
							value = value << 1;
							idx = w * 8 + loop;
							if(idx < ba_width) {
								int brightness = pixelBrightness(pixeldata[(h * ba_width) + idx]);
								if(brightness < 127)  value += 1;
							}
						}
						byte_list.add((byte) value);
					}
				}
				int l =byte_list.size();
				byte byteArray[] = new byte[l];
				for(int i=0;i< byte_list.size();i++) byteArray[i] = byte_list.get(i);

				if(compress){
					byte[] compbuf = compress(byteArray);
					ByteBuffer buffer = ByteBuffer.allocate(data_head.length + compbuf.length);
					buffer.put(data_head);
					buffer.put(compbuf);
					byte_buffer = buffer.array();
				}else{
					ByteBuffer buffer = ByteBuffer.allocate(data_head.length + l );
					buffer.put(data_head);
					buffer.put(byteArray);
					byte_buffer = buffer.array();
				}


				return byte_buffer;
			// Hands the original, undithered bitmap to the error-diffusion overload.
			case Diffusion:
				return Cmd_putImage(x_offset,y_offset,bitmap,compress);
		}
		return null;
	}

//-----------------------------------------------------------------------------------------------------------
//Create GS1Databar within Character Sub-Mode
//-----------------------------------------------------------------------------------------------------------
	public enum Readable{
		/**
		 * The ordinal, 0 for None to 6 for Top_Right, is written as the readable field of the 1D
		 * and GS1 DataBar commands, so the order of the constants must not change.
		 */
		None,
		Bottom_Left,
		Top_Left,
		Bottom_Centered,
		Top_Centered,
		Bottom_Right,
		Top_Right
	}

	/**
	 * Each constant carries the command prefix that Cmd_Bar_1D writes at the start of its line.
	 */
	public enum BarCodeType{
		Code39_Extended("BA"),
		Code39_ExtendedCheck("BA2"),
		Code39("BA3"),
		Code39_Check("BA4"),
		Code39_ExtendedCheckS("BA5"),
		Code39_ExtendedS("BA6"),
		Logmars("BA7"),
		EAN8("BB"),
		EAN8_Add2("BC"),
		EAN8_Add5("BD"),
		EAN13("BE"),
		EAN13_Add2("BF"),
		EAN13_Add5("BG"),
		UPCA("BH"),
		UPCA_Add2("BI"),
		UPCA_Add5("BJ"),
		UPCE("BK"),
		UPCE_Add2("BL"),
		UPCE_Add5("BM"),
		I2of5("BN"),
		I2of5_CheckDigit("BN2"),
		I2of5_CheckDigitNoRead("BN3"),
		I2of5_Standard("BN4"),
		I2of5_Industrial("BN5"),
		Codabar("BO"),
		Code93("BP"),
		Code128_Auto("BQ"),
		Code128_Subset("BQ2"),
		ISBT("BQI"),
		UCC_128("BR"),
		PostNET("BS"),
		Plant11_13("BS1"),
		JPPostnet("BS2"),
		ITF14("BT"),
		EAN128("BU"),
		RPS128("BV"),
		HIBC("BX"),
		MSI_1MOD10("BY"),
		MSI_2MOD10("BY2"),
		MSI_1MOD1110("BY3"),
		MSI_NoDigitCheck("BY4"),
		I2of5_ShippingBearerBars("BZ"),
		UCC_EAN128_KMART("B1"),
		UCC_EAN128_RANDOM("B2"),
		Telepen("B3"),
		FIM("B4"),
		Plessey("B7"),
		GermanPost("B001");

		private String typeCode;
		BarCodeType(String typeCode) {this.typeCode = typeCode;}
		public String getType(){return typeCode;}
	}

	/**
	 * Ordinals 0 to 4 must match the case numbers in openport(String, int).
	 */
	public enum connectionType {
		None,
		WiFi,
		BT,
		USB,
		BLE
	}

	/**
	 * The ordinal is appended to B5, so Omnidir gives B50 and Expanded_Stacked gives B56, the same
	 * codes as Barcode_GS1.
	 */
	public enum BarGS1Type{
		Omnidir,
		Truncated,
		Stacked,
		Stacked_Omnidir,
		Limited,
		Expanded,
		Expanded_Stacked
	}

	/**
	 * The constant name is sent as the font letter after A.
	 */
	public enum InternalFontID{
		A,
		B,
		C,
		D,
		E,
		F,
		G,
		H,
		I,
		J
	}



	public enum AsianFontID{
		Z1,
		Z2,
		Z3,
		Z4,
	}

	/**
	 * The constant names are passed to getBytes as charset names in Cmd_AsiaFont_TextOut; a name
	 * the runtime lacks makes that method return null.
	 */
	public enum AsiaEncoding{
		BIG5,
		GB2312,
		SJIS,
		EUC_KR
	}

	/**
	 * None is handled apart by Cmd_TrueTypeFont_TextOut and leaves the font letter out.
	 */
	public enum DownloadFontID{
		None,
		A,
		B,
		C,
		D,
		E,
		F,
		G,
		H,
		I,
		J,
		K,
		L,
		M,
		N,
		O,
		P,
		Q,
		R,
		S,
		T,
		U,
		V,
		W,
		X,
		Y,
		Z
	}

	/**
	 * None, Cluster and Dipersed decide each pixel on its own in GetGrayDither; Diffusion carries
	 * error between pixels.
	 */
	public enum ImageDithering{
		None,
		Cluster,
		Dipersed,
		Diffusion
	}

	/**
	 * Like the other barcode and text senders that return void, this drops sendFunction's result,
	 * so a failed write is silent.
	 */
	public static void Bar_1D(BarCodeType fontType, int x_offset, int y_offset, int width, int ratio, int height, int  rotation, Readable readable, String fcode)
	{
		sendFunction(Cmd_Bar_1D(fontType,x_offset,y_offset,width,ratio,height,rotation,readable,fcode));
	}
	/**
	 * Fields in order: type prefix, x, y, narrow width, ratio, height, rotation, readable ordinal,
	 * data, then CR LF.
	 */
	public static byte[] Cmd_Bar_1D(BarCodeType fontType, int x_offset, int y_offset, int width, int ratio, int height, int  rotation, Readable readable, String fcode){
		String command = fontType.getType() +","+ x_offset +","+ y_offset +","+ width +","+ ratio +","+ height +","+ rotation +","+ readable.ordinal() +","+ fcode + "\r\n";
		return command.getBytes();
	}

	public static void Bar_GS1Databar(BarGS1Type fontType, int x_offset, int y_offset, int density, int row, int width, int rotation, Readable readable, String fcode)
	{
		sendFunction(Cmd_Bar_GS1Databar(fontType,x_offset,y_offset,density,row,width,rotation,readable,fcode));
	}
	public static byte[] Cmd_Bar_GS1Databar(BarGS1Type fontType, int x_offset, int y_offset, int density, int row, int width, int rotation, Readable readable, String fcode){
		String command = "B5"+fontType.ordinal() +","+ x_offset +","+ y_offset +","+ density +","+ row +","+ width +","+ rotation +","+ readable.ordinal() +","+ fcode + "\r\n";
		return command.getBytes();
	}

//-----------------------------------------------------------------------------------------------------------
//Create 2D barcode within Character Sub-Mode
//-----------------------------------------------------------------------------------------------------------
	public static void Bar_PDF147(int x_offset, int y_offset, int column, int row, int width, int rotation, int ratio, int level, String data){
		sendFunction(Cmd_Bar_PDF147(x_offset,y_offset,column,row,width,rotation,ratio,level,data));
	}
	/**
	 * The byte count is taken with the default charset before the data; data that the final
	 * getBytes encodes differently would not match it.
	 */
	public static byte[] Cmd_Bar_PDF147(int x_offset, int y_offset, int column, int row, int width, int rotation, int ratio, int level, String data){
		String command = "P"+x_offset+","+y_offset+","+column+","+row+","+width+","+rotation+","+ratio+","+data.getBytes().length+","+level+"\n"+data+"\r\n";
		return command.getBytes();
	}

	public static void Bar_Maxicode(int x_offset, int y_offset, int mode,int mode2nd, int mode2nd_value,int mode3_postcode, String postcode, int line_space, int num_length,String data){
		sendFunction(Cmd_Bar_Maxicode(x_offset,y_offset,mode,mode2nd,mode2nd_value,mode3_postcode,postcode,line_space,num_length,data));
	}
	/**
	 * Every argument is written in the given order as comma-separated text.
	 */
	public static byte[] Cmd_Bar_Maxicode(int x_offset, int y_offset, int mode,int mode2nd, int mode2nd_value,int mode3_postcode, String postcode, int line_space, int num_length,String data){
		String command = "M"+x_offset+","+y_offset+","+mode+","+mode2nd+","+mode2nd_value+","+mode3_postcode+","+postcode+","+line_space+","+num_length+","+data+"\r\n";
		return command.getBytes();
	}

	public static void Bar_DataMatrix(int x_offset, int y_offset, int density, String rotation, String fcode){
		sendFunction(Cmd_Bar_DataMatrix(x_offset,y_offset,density,rotation,fcode));
	}
	public static byte[] Cmd_Bar_DataMatrix(int x_offset, int y_offset, int density, String rotation, String fcode){
		// The data length and the data are separated by a bare CR, and the data is followed by CR
		// LF.
		String command = "XRB"+ x_offset +","+ y_offset+","+density+","+rotation+","+ fcode.getBytes().length + "\r" + fcode+ "\r\n";
		return command.getBytes();
	}
	
	public static void Bar_QRCode(int x_offset, int y_offset, int xlen, int rotation, String mode, int form, int fault, int mask, String insertData)
	{
		sendFunction(Cmd_Bar_QRCode(x_offset,y_offset,xlen,rotation,mode,form,fault,mask,insertData));
	}
	/**
	 * The byte length of insertData comes before the mask, and the data follows a bare CR.
	 */
	public static byte[] Cmd_Bar_QRCode(int x_offset, int y_offset, int xlen, int rotation, String mode, int form, int fault, int mask, String insertData){
		String command = "W"+x_offset+","+y_offset+","+ xlen +","+ rotation +","+ mode +","+ form +","+
				fault +","+ insertData.getBytes().length +","+ mask +"\r"+ insertData+"\r\n";
		return command.getBytes();
	}

	public static void Bar_Aztec(int x_offset, int y_offset, int university, int frame, String mode, int format, String control, String fcode)
	{
		sendFunction(Cmd_Bar_Aztec(x_offset,y_offset,university,frame,mode,format,control,fcode));
	}
	/**
	 * The data is preceded by its byte length and a bare CR, the same layout as the QR and
	 * DataMatrix commands.
	 */
	public static byte[] Cmd_Bar_Aztec(int x_offset, int y_offset, int university, int frame, String mode, int format, String control, String fcode)
	{
		String command = "Z"+x_offset+","+y_offset+","+university+","+frame+","+mode+","+format+","+
				control+","+fcode.getBytes().length+"\r"+ fcode+"\r\n";
		return command.getBytes();
	}

	/**
	 * Returns the raw reply, trailing CR LF included, which suits the keys of CheckTable; returns
	 * null when the send fails or nothing arrives.
	 */
	public static String CheckStatus()
	{
		String cmd = "~S,Check";
		String[] Info = new String[1];
		if(sendCommand(cmd))
		{
			// read waits until about a second of silence on sockets, or until a 2 s USB timeout,
			// before it returns.
			int readlen = read(Info);
			if(verbose) Log.d(TAG, Integer.toString(readlen));
			return Info[0];
		}
		else return null;
	}

//-----------------------------------------------------------------------------------------------------------
//Select the English character font
//-----------------------------------------------------------------------------------------------------------
	public static void InternalFont_TextOut(InternalFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData)
	{
		sendFunction(Cmd_InternalFont_TextOut(fontType,x,y,x_en,y_en,rotation,option,fontData));
	}
	/**
	 * Plain internal-font text: A with the font letter, position, x and y scaling, rotation,
	 * option string and the text.
	 */
	public static byte[] Cmd_InternalFont_TextOut(InternalFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData)
	{
		String command = "A" + fontType.toString() +","+ x +","+ y +","+ x_en +","+ y_en +","+ rotation +","+
				option +"," + fontData +"\r\n";
		return command.getBytes();
	}

//-----------------------------------------------------------------------------------------------------------
//Select the Asia character standard data font
//-----------------------------------------------------------------------------------------------------------
	public static void AsiaFont_TextOut(AsianFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData, AsiaEncoding codepage)
	{
		sendFunction(Cmd_AsiaFont_TextOut(fontType,x,y,x_en,y_en,rotation,option,fontData,codepage));
	}
	public static byte[] Cmd_AsiaFont_TextOut(AsianFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData, AsiaEncoding codepage)
	{
		String command = "A" + fontType.toString() +","+ x +","+ y +","+ x_en +","+ y_en +","+ rotation +","+ option +"," + fontData +"\r\n";
		try {
			// The whole command, not only the text, is encoded in the Asian charset; an unknown
			// charset returns null.
			return command.getBytes(codepage.toString());
		} catch (UnsupportedEncodingException e) { return null; }
	}

//-----------------------------------------------------------------------------------------------------------
//Select the Downloaded English character font
//-----------------------------------------------------------------------------------------------------------
	public static void SoftFont_TextOut(DownloadFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData)
	{
		// Goes through writeByte, unlike the internal and Asian font senders, which call
		// sendFunction directly; both paths use the default timeout.
		writeByte(Cmd_SoftFont_TextOut(fontType,x,y,x_en,y_en,rotation,option,fontData));

	}
	public static byte[] Cmd_SoftFont_TextOut(DownloadFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData)
	{
		String command = "V" + fontType.toString() +","+ x +","+ y +","+ x_en +","+ y_en +","+ rotation +","+ option +"," + fontData +"\r\n";
		return command.getBytes();
	}

//-----------------------------------------------------------------------------------------------------------
//Select the downloaded True Type Font
//-----------------------------------------------------------------------------------------------------------
	public static void TrueTypeFont_TextOut(DownloadFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData)
	{
		writeByte(Cmd_TrueTypeFont_TextOut(fontType,x,y,x_en,y_en,rotation,option,fontData));
	}
	public static byte[] Cmd_TrueTypeFont_TextOut(DownloadFontID fontType, int x, int y, int x_en, int y_en, int rotation, String option, String fontData)
	{
		String command;
		// None sends AT with no font letter and fixed 0,0 fields. Any other letter appends E to
		// the option and repeats the letter after it.
		if(fontType.toString().equals("None"))
			command = "AT" +","+ x +","+ y +","+ x_en +","+ y_en +","+ rotation +","+
					option + "," + "0,0," + fontData +"\r\n";
		else
			command = "AT"+ fontType.toString() +","+ x +","+ y +","+ x_en +","+ y_en +","+ rotation +","+
					option +"E,"+ fontType.toString() +",0," + fontData +"\r\n";
		return command.getBytes();
	}

	public static byte[] Cmd_ecTextOut(int x, int y, Typeface typeface, int style, int textSize, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
    	return Cmd_ecTextOut(x,y,typeface,style,textSize,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	/**
	 * Renders the text to a bitmap with the given style and sends it as an error-diffused raster;
	 * any dithering choice is ignored.
	 */
	public static byte[] Cmd_ecTextOut(int x, int y, Typeface typeface, int style, int size, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text, boolean compress){
		Typeface typeface_style = Typeface.create(typeface,style);
		Bitmap txtBitmapdata = drawText(typeface_style, size, rotation, bInverse, bUnderline, bStrike, text);
		return Cmd_putImage(x,y,txtBitmapdata, compress);
	}

	public static boolean ecTextOut(int x, int y, Typeface typeface, int style, int textSize, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return ecTextOut(x,y,typeface,style,textSize,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	/**
	 * Sends at once and returns sendFunction's result, unlike the Cmd_ twin, which only returns
	 * the bytes.
	 */
	public static boolean ecTextOut(int x, int y, Typeface typeface, int style, int size, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text, boolean compress ){
		Typeface typeface_style = Typeface.create(typeface,style);
		Bitmap txtBitmapdata = drawText(typeface_style, size, rotation, bInverse, bUnderline, bStrike, text);
		return putImage(x,y,txtBitmapdata, compress);
	}

	public static byte[] Cmd_ecTextOut(int x,int y,String fontPath, int size,int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return Cmd_ecTextOut(x,y,fontPath,size,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	public static byte[] Cmd_ecTextOut(int x,int y,String fontPath, int size,int rotation, boolean bInverse,boolean bUnderline, boolean bStrike, String text, boolean compress ){
		// createFromFile loads the font anew on every call.
		Typeface tempType = Typeface.createFromFile(fontPath);
		Bitmap txtBitmapdata = drawText(tempType, size, rotation, bInverse, bUnderline, bStrike, text);
		return Cmd_putImage(x,y,txtBitmapdata, compress);
	}

	public static boolean ecTextOut(int x,int y,String fontPath, int size,int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return ecTextOut(x,y,fontPath,size,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	public static boolean ecTextOut(int x,int y,String fontPath, int size,int rotation, boolean bInverse,boolean bUnderline, boolean bStrike, String text, boolean compress ){
		Typeface tempType = Typeface.createFromFile(fontPath);
		Bitmap txtBitmapdata = drawText(tempType, size, rotation, bInverse, bUnderline, bStrike, text);
		return putImage(x,y,txtBitmapdata, compress);
	}

	public static boolean ecTextDownload(Typeface typeface, int style, int textSize, int rotation, boolean bInverse, boolean bUnderLine, boolean bStrike, String fileName, String text){
		byte[] pbuf = Cmd_ecTextDownload(typeface,style,textSize,rotation,bInverse,bUnderLine,bStrike,fileName,text);
		return sendFunction(pbuf);
	}

	/**
	 * Renders the text, packs it as a 1-bit BMP and wraps it in a ~Eb download header named
	 * fileName. Unlike Cmd_loadImage, no delete command goes first and no CR LF goes last.
	 */
	public static byte[] Cmd_ecTextDownload(Typeface typeface, int style, int textSize, int rotation, boolean bInverse, boolean bUnderLine, boolean bStrike, String fileName, String text){
		Typeface typeface_style = Typeface.create(typeface,style);
		Bitmap txtBitmapdata = drawText(typeface_style, textSize, rotation, bInverse, bUnderLine, bStrike, text);

		byte[] byte_buffer = BMPformat(txtBitmapdata);
		// The header's length is the BMP size, 62 header bytes plus the padded rows.
		byte[] Cmd_head = ("~Eb,"+ fileName +","+ byte_buffer.length +"\r\n").getBytes();

		int totalSize = Cmd_head.length + byte_buffer.length ;

		ByteBuffer buffer = ByteBuffer.allocate(totalSize);

		buffer.put(Cmd_head);
		buffer.put(byte_buffer);

		return buffer.array();
	}

	public static boolean ecTextDownload(String fontPath, int textSize, int rotation, boolean bInverse, boolean bUnderLine, boolean bStrike, String fileName, String text){
		byte[] pbuf = Cmd_ecTextDownload(fontPath,textSize,rotation,bInverse,bUnderLine,bStrike,fileName,text);
		return sendFunction(pbuf);
	}

	public static byte[] Cmd_ecTextDownload(String fontPath, int textSize, int rotation, boolean bInverse, boolean bUnderLine, boolean bStrike, String fileName, String text){
		Typeface tempType = Typeface.createFromFile(fontPath);
		Bitmap txtBitmapdata = drawText(tempType, textSize, rotation, bInverse, bUnderLine, bStrike, text);

		byte[] byte_buffer = BMPformat(txtBitmapdata);
		byte[] Cmd_head = ("~Eb,"+ fileName +","+ byte_buffer.length +"\r\n").getBytes();

		int totalSize = Cmd_head.length + byte_buffer.length ;

		ByteBuffer buffer = ByteBuffer.allocate(totalSize);

		buffer.put(Cmd_head);
		buffer.put(byte_buffer);

		return buffer.array();
	}

	public static byte[] Cmd_ecTextOutWordWrap(int x, int y, Typeface typeface, int style, int size, int width, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return Cmd_ecTextOutWordWrap(x,y,typeface,style,size,width,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	/**
	 * Like Cmd_ecTextOut, but the text is wrapped at width pixels by drawText_WordWrap, so the
	 * raster can span several lines.
	 */
	public static byte[] Cmd_ecTextOutWordWrap(int x, int y, Typeface typeface, int style, int size, int width, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text, boolean compress){
		Typeface typeface_style = Typeface.create(typeface,style);
		Bitmap txtBitmapdata = drawText_WordWrap(typeface_style, size,  width, rotation, bInverse, bUnderline, bStrike, text);
		return Cmd_putImage(x,y,txtBitmapdata, compress);
	}

	public static boolean ecTextOutWordWrap(int x, int y, Typeface typeface, int style, int size, int width, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return ecTextOutWordWrap(x,y,typeface,style,size,width,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	public static boolean ecTextOutWordWrap(int x, int y, Typeface typeface, int style, int size, int width, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text, boolean compress){
		Typeface typeface_style = Typeface.create(typeface,style);
		Bitmap txtBitmapdata = drawText_WordWrap(typeface_style, size,  width, rotation, bInverse, bUnderline, bStrike, text);
		return putImage(x,y,txtBitmapdata, compress);

	}

	public static byte[] Cmd_ecTextOutWordWrap(int x,int y,String fontPath, int size,int width, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return Cmd_ecTextOutWordWrap(x,y,fontPath,size,width,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	public static byte[] Cmd_ecTextOutWordWrap(int x,int y,String fontPath, int size,int width,int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text, boolean compress){
		Typeface tempType = Typeface.createFromFile(fontPath);
		Bitmap txtBitmapdata = drawText_WordWrap(tempType, size,  width, rotation, bInverse, bUnderline, bStrike, text);
		return Cmd_putImage(x,y,txtBitmapdata, compress);
	}

	public static boolean ecTextOutWordWrap(int x,int y,String fontPath, int size,int width,int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		return ecTextOutWordWrap(x,y,fontPath,size,width,rotation,bInverse,bUnderline,bStrike,text,false);
	}

	public static boolean ecTextOutWordWrap(int x,int y,String fontPath, int size,int width,int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text, boolean compress){
		Typeface tempType = Typeface.createFromFile(fontPath);
		Bitmap txtBitmapdata = drawText_WordWrap(tempType, size,  width, rotation, bInverse, bUnderline, bStrike, text);
		return putImage(x,y,txtBitmapdata, compress);
	}

	/**
	 * Asks the printer for EEPROM entry 24 and maps the value through TPHWidth to 203, 300 or 600
	 * dpi; returns -1 if the send fails, nothing is read, or the reply lacks EEPROM[24]=.
	 */
	public static int getPrinterDPI()
	{
		String cmd = "~~INTERNALCOMMANDM5,24";
		if(sendCommand(cmd)){
			String[] Info = new String[1];
			int readlen = read(Info);
			if(readlen != 0) {
				if (Info[0].contains("EEPROM[24]=")) {
					// Takes the text after the first '=': a reply of EEPROM[24]=156 and CR LF
					// leaves 156, which maps to TPH_4INCH_300 and returns 300.
					String buffer = Info[0].substring(Info[0].indexOf("=") + 1);
					buffer = buffer.replace("\r\n", "").trim(); //strip the trailing CR LF
					TPHWidth tph = buffer.matches("\\d+") ? TPHWidth.GetByValue(Integer.parseInt(buffer)) : null;
					if (tph == null) return -1;
					switch (tph) {
						case TPH_2INCH_200:
						case TPH_4INCH_200:
						case TPH_4INCH_200_104:
						case TPH_6INCH_200:
						case TPH_8INCH_200:
							return 203;
						case TPH_2INCH_300:
						case TPH_4INCH_300:
						case TPH_6INCH_300:
						case TPH_8INCH_300:
							return 300;
						case TPH_4INCH_600:
							return 600;
						default:
							break;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Each constant pairs a value reported in EEPROM entry 24 with a print-head entry, and
	 * getPrinterDPI turns the entries into dpi.
	 */
	private enum TPHWidth
	{
		TPH_8INCH_300(324),
		TPH_8INCH_200(216),
		TPH_6INCH_300(248),
		TPH_6INCH_200(168),
		TPH_4INCH_600(312),
		TPH_4INCH_300(156),
		TPH_4INCH_200(108),
		TPH_4INCH_200_104(104),
		TPH_2INCH_300(84),
		TPH_2INCH_200(54);

		private int value;
		TPHWidth(int value) { this.value = value; }
		public int getValue() { return value; }

		/**
		 * Linear search over all constants; a value with no match returns null.
		 */
		public static TPHWidth GetByValue(int value)
		{
			for(TPHWidth tft : TPHWidth.values()) {
				if(tft.getValue() == value) return tft;
			}
			return null;
		}
	};

	// 1-bit BMP: 62 byte header (file header, info header, black/white palette), rows bottom-up padded to 4 bytes
	private static byte[] BMPformat(Bitmap bmp)
	{	
		byte[] byte_buffer = null;  
		int width = bmp.getWidth(), height = bmp.getHeight();    
		int offset = 0;
		int value = 0;
		int idx = 0;
		
		// addbytes is the packed row width in bytes, and offset pads it to a multiple of 4 as BMP
		// rows require: width 50 gives 7 bytes, padded to 8, so each row gets one zero byte.
		int addbytes = (width/8 + ((width%8!=0)?1:0));
		offset = addbytes + ((addbytes % 4 != 0)?(4 - (addbytes % 4)) : 0);
		
		int [] pixels = new int [width * height] ;
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		for(int h = 0; h < height; h++) {
			for(int w = 0; w < width; w++){
				idx = (h * width) + w;
				// Pixels brighter than 127 become 1, which selects the white palette entry below,
				// and the rest become 0, which selects black.
				pixels[idx]=(pixelBrightness(pixels[idx])>127?1:0);
			}
		}
		
		// The header helpers append to this shared list, so it must be reset here before any of
		// them runs, and the list must not be used again until the bytes are copied out.
		bmpbyteArray = new ArrayList<Byte>();
		// A 14-byte file header (BM tag, file size, reserved, data offset 62), a 40-byte info
		// header and an 8-byte palette add up to 62 bytes. Example: 50 x 10 pixels with 8-byte
		// rows gives 8 * 10 + 62 = 142 as the file size.
		getshortbyte((short) (0x4D42));
		getintbyte((offset * height)+62);
		getintbyte(0);
		getintbyte(62);
		getintbyte(40);
		getintbyte(width);
		getintbyte(height);
		getshortbyte((short)(1));
		getshortbyte((short)(1));
		getintbyte(0);
		getintbyte((offset * height));
		getintbyte(0);
		getintbyte(0);
		getintbyte(0);
		getintbyte(0);
		// Palette entry 0 is black and entry 1 is white (0x00FFFFFF).
		getintbyte(0);
		getintbyte(0x00FFFFFF);//RGb;
		
		// A positive height in the info header means bottom-up rows, so the last pixel row is
		// written first.
		for(int h = height-1; h >= 0; h--) {
			for(int w = 0; w < (width/8); w++){
				value = 0;
				for(int loop = 0; loop < 8; loop ++){
					value = (value | (pixels[(h * width) + (w * 8) + loop] << (0x07 - loop)));
				}
				
				bmpbyteArray.add((byte) value);
			}
			// The leftover pixels fill the high bits: width 10 puts pixels 8 and 9 in bits 7 and 6
			// of an extra byte.
			if(width%8!=0){
				value = 0;
				for(int loop = 0; loop < (width%8); loop ++){
					value = (value | (pixels[(h * width) + ((width/8) * 8) + loop] << (0x07 - loop)));
				}
				bmpbyteArray.add((byte) value);
			}
			

			// Adds offset - addbytes zero bytes so each row matches the stride used in the size
			// fields.
			for(int loop = 0; loop < (offset - addbytes); loop++)  bmpbyteArray.add((byte) 0x00);

		}
		
		byte_buffer = new byte[bmpbyteArray.size()];
		for(int i = 0; i < byte_buffer.length; i++) byte_buffer[i] = bmpbyteArray.get(i);

		return byte_buffer;
	}

	/**
	 * Both helpers append little-endian, low byte first, as the BMP header requires.
	 */
	private static void getshortbyte(short ff) {
		bmpbyteArray.add((byte) (ff & 0x00FF));
		bmpbyteArray.add((byte) ((ff>>8) & 0x00FF));
		
	}

	private static void getintbyte(int ff) {
		bmpbyteArray.add((byte) (ff & 0x0000FF));
		bmpbyteArray.add((byte) ((ff>>8) & 0x0000FF));
		bmpbyteArray.add((byte) ((ff>>16) & 0x0000FF)); 
		bmpbyteArray.add((byte) ((ff>>24) & 0x0000FF));
	}

	/**
	 * Parses host or host:port, resolves the host and connects a blocking TCP socket, then stores
	 * its streams in outStream and inStream. Returns false if connecting or getting the streams
	 * fails.
	 */
	private static boolean openWiFi(String address)
	{
	   	try {
	   		// Only a value with exactly one colon sets the port; host:9101 connects on 9101, and a
	   		// bare host uses 9100.
	   		String[] str = address.split(":");
	   		if(str.length == 2) port = Integer.parseInt(str[1]);
			else port = 9100;
			serverAddress = InetAddress.getByName(str[0]);
			if(verbose) Log.e(TAG, "InetAddress:"+serverAddress);	
		} catch (IOException e) {
			if(verbose) Log.e(TAG, " Socket creation failed.",e);
			e.printStackTrace();
			if(verbose) Log.e(TAG, "+++ WifiAdapter.getDefaultAdapter +++");
			return false;
		} 	    
		try {
			if(verbose) Log.e(TAG, "+ ABOUT TO SAND SOMETHING TO SERVER +");	
			wifiSocket = new Socket();
			// Sets the socket's send buffer hint to 1024 bytes.
			wifiSocket.setSendBufferSize(BUFFER_SIZE);
			// connect without a timeout blocks the calling thread until the connection succeeds or
			// the system gives up.
			wifiSocket.connect(new InetSocketAddress(serverAddress,port));
			if(verbose) Log.e(TAG,"Socket to " + address + " is created");
		} 
		catch (IOException e) {
			if(verbose) Log.e(TAG, "Socket creation failed.",e);
			return false;
		}
		try { 
			// Both streams come from the same socket, so replies to sent commands arrive on
			// inStream.
			outStream = wifiSocket.getOutputStream();
			inStream = wifiSocket.getInputStream();
		}
        catch (IOException e) 
        {
        	if(verbose) Log.e(TAG, "ON RESUME: Output&Input stream creation failed.", e);
            return false;
        }
		if(debug) Log.d(TAG, "Output&Input stream are created.");
	    return true;
	}

    /**
     * Connects to the device at btaddr over RFCOMM using MY_UUID, choosing the secure or insecure
     * socket by Insb, and keeps its streams. closeBT later closes the same kind of socket by
     * reading Insb again, so Insb must not change while connected.
     */
    private static boolean openBT(String btaddr)
    {
    	if(btAdapter != null) btAdapter = null;
		if(verbose) Log.e(TAG, "Bluetooth address: " + btaddr);
		
		if(verbose) Log.e(TAG, "+++ BluetoothAdapter.getDefaultAdapter +++");
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = btAdapter.getRemoteDevice(btaddr);
		if(verbose) Log.e(TAG, "+ ABOUT TO SAND SOMETHING TO SERVER +");
		try {
			// Creating the socket does not connect yet; a failure here returns false before
			// discovery is touched.
			if(Insb) insecureBtSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
			else btSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
		} catch (IOException e1) {
			if(verbose) Log.e(TAG, " Socket creation failed.",e1);
			return false;
		}

		// Discovery is stopped before connect, because an ongoing scan slows or disturbs RFCOMM
		// connections.
		btAdapter.cancelDiscovery();
		try {
			if(Insb) {
				insecureBtSocket.connect();
				if (verbose) Log.e(TAG, "InscureBT connection established, data transfer link open.");
			}
			else {
				btSocket.connect();
				if (verbose) Log.e(TAG, "BT connection established, data transfer link open.");
			}
		} catch (IOException e2) {
			if(verbose) Log.e(TAG, "Unable to create socket during connection failure", e2);
			return false;
		}

		try { 
			if(Insb) {
				outStream = insecureBtSocket.getOutputStream();
				inStream = insecureBtSocket.getInputStream();
			}
			else {
				outStream = btSocket.getOutputStream();
				inStream = btSocket.getInputStream();
			}
		}
        catch (IOException e) 
        {
        	if(debug) Log.e(TAG, "ON RESUME: Output&Input stream creation failed.", e);
            return false;
        }
		if(debug) Log.d(TAG, "Output&Input stream are created.");
        return true;
    }

    /**
     * Finds an attached device whose product id is 1 and vendor id is 6495. It picks an interface
     * with class 7, subclass 1 and protocol 2, records its bulk IN and OUT endpoints, then opens
     * and claims the interface. Returns false when no device or interface is found.
     */
    private static boolean set_USB(){
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    	if (usbManager == null) 
    	{
    		if(verbose) Log.d(TAG, "USB Manager is null");
    		return false;
    	}
    	
    	HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
    	if (!deviceList.isEmpty()) {
    		if(verbose) Log.d(TAG, "USB HashMap has Key & Value");
    		// Stops at the first matching device; with no match usbDevice stays null, which leads
    		// to the false return below.
    		for (UsbDevice device : deviceList.values())
    			if(device.getProductId()==1 && device.getVendorId()==6495){
    				usbDevice = device;
    				if(verbose) Log.d(TAG, "Get The Device");	
    				break ;
				}
    	}

    	if(usbDevice != null){
    		// If no interface matches, usbInterface is left as the last interface checked.
    		for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
    			usbInterface = usbDevice.getInterface(i);
    			if(usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER && usbInterface.getInterfaceSubclass() == 1 && usbInterface.getInterfaceProtocol()==2){
					break ; 
				}
    		}
    		if(verbose) Log.d(TAG, "Found the Interface");	
        	
    		// requestPermission only shows the system prompt and returns at once, and the code
    		// goes on without waiting for the answer, so openDevice below gives null until it is
    		// granted. From API 31 the PendingIntent must state its mutability.
    		if (!usbManager.hasPermission(usbDevice)){
    			permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName()), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    			usbManager.requestPermission(usbDevice, permissionIntent);
    		}
    		        		
    		if (usbInterface != null) {
        		// When several bulk endpoints point the same way, the last one found is kept.
        		for (int index = 0; index < usbInterface.getEndpointCount(); index++) {
        			UsbEndpoint ep = usbInterface.getEndpoint(index);
        			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) 
        			{
        				if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
        					USB_IN = ep;        					
        				}
        				else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
        					USB_OUT = ep;        					
        				}
			        }
		        }
        		
        		if((USB_IN != null)&&(USB_OUT != null)) if(verbose) Log.d(TAG, "Endpoint set success");
        		
        		// An existing connection is reused, so a second set_USB claims the interface again
        		// on the same handle.
        		if (usbDeviceConnection == null)
        			usbDeviceConnection = usbManager.openDevice(usbDevice);
        		if (usbDeviceConnection == null) return false;
        		
        		// force=true detaches any kernel driver bound to the interface so that bulk
        		// transfers can reach it.
        		usbDeviceConnection.claimInterface(usbInterface, true);        		
        	}
        	else {
        		return false;
    		}
    	}
    	else {
    		return false;
		}
		return true;
    }
	
    /**
     * Closes the socket and clears wifiSocket and socketConnected; an IOException is logged and
     * gives false.
     */
    private static boolean closeWiFi() throws IOException
    {
    	try {
			if(debug) Log.d(TAG, "closeWiFi");
			wifiSocket.close();
			wifiSocket = null;
			socketConnected = false;
        }catch (IOException e)
		{
			if(debug) Log.e(TAG, "ON RESUME: Output stream creation failed.", e);
			return false;
		}		
		return true;
    }
    
    /**
     * Closes whichever socket Insb selects, so Insb must still hold the value it had when openBT
     * ran, and clears btSocket and insecureBtSocket.
     */
    private static boolean closeBT() throws IOException
    {
    	try {
        	if(debug) Log.d(TAG, "close Bluetooth");	
        	if(Insb) insecureBtSocket.close();
        	else btSocket.close();
        	btAdapter = null;
        	btSocket = null;
        	insecureBtSocket = null;
        	socketConnected = false;
        } catch (IOException e) {
        	if(verbose) Log.e(TAG, "ON RESUME: Output stream creation failed.", e);
            return false;
        }        	
		return true;
    }
    
    /**
     * Closes the connection, then clears every USB field and the flag, so the next USB open looks
     * for the device from scratch.
     */
    private static boolean closeUSB(){
    	usbDeviceConnection.close();
    	if(usbDeviceConnection != null) usbDeviceConnection = null;
    	if(usbDevice != null) usbDevice = null;
    	if(usbInterface != null) usbInterface = null;
    	if(usbManager != null) usbManager = null;
    	if(usbConnected != false) usbConnected = false;	
    	return true;
    }

	/**
	 * Disconnects and drops the helper, so getBLEStatus and the other getters report the no-helper
	 * defaults afterwards.
	 */
	private static boolean closeBLE() {
		bluetooth_le.DisconnectBLE();
		bluetooth_le = null;
		bleConnected = false;
		return true;
	}

    /**
     * The default timeout is -1 while BLE_MTU is 512 and 100 otherwise; only the BLE path uses it.
     */
    private static boolean sendFunction(byte[] data){
		if(BLE_MTU == 512) return sendFunction(data, -1);
		else return sendFunction(data, 100);
	}
    
    /**
     * Routes by the connected flags in a fixed order: socket, then USB, then BLE. Returns false
     * when no flag is set, a socket write throws or a USB transfer fails; the USB path returns true
     * once every chunk has gone out.
     */
    private static boolean sendFunction(byte[] data, int timeout){

		// A socket write has no timeout, so a stalled peer blocks here.
		if(socketConnected){
			try {
				outStream.write(data);
			} catch (IOException e) {
				if(verbose) Log.e(TAG, "ON RESUME: Exception during write.", e);
				return false;
			}
		}
		else if(usbConnected){
			byte[] tempData = null;
			// Data over 16 KiB goes in USB_Max_Size chunks, each with a 300 ms bulk timeout.
			if(data.length > USB_Max_Size){
				final int time_out = 300;
				// Example: 40000 bytes gives bulk_length 2 and remainder_data 7232, so chunks 0
				// and 1 carry 16384 bytes each and the last pass sends 7232. An exact multiple
				// such as 32768 reaches the final pass with remainder 0 and returns true.
				int bulk_length = data.length / USB_Max_Size;
				int remainder_data = data.length % USB_Max_Size;
					for(int l = 0; l <= bulk_length; l++) {
	    				int temp = -1;
						int buffer_temp = 0;
	    				if(l != bulk_length) {
							// Java evaluates arguments left to right, so tempData.length is read
							// after tempData has been replaced by the copied chunk.
							temp = usbDeviceConnection.bulkTransfer(USB_OUT, tempData = Arrays.copyOfRange(data, l * USB_Max_Size, (l * USB_Max_Size)+USB_Max_Size) , tempData.length, time_out);
						}
	    				else if(l == bulk_length && remainder_data > 0) {
							temp = usbDeviceConnection.bulkTransfer(USB_OUT, tempData = Arrays.copyOfRange(data, l * USB_Max_Size, (l * USB_Max_Size)+remainder_data) , tempData.length, time_out);
						}
						else return true;
						// A short transfer count means only the first temp bytes were taken, so
						// the tail from temp on is resent; a failed transfer (-1) ends the send.
						if(temp == tempData.length) continue;
						else if(temp < 0) return false;
						else {
							// resend the part the device did not accept
							buffer_temp = tempData.length - temp;
							byte[] dummy = new byte[buffer_temp];
							System.arraycopy(tempData, temp, dummy, 0, dummy.length);
							temp = usbDeviceConnection.bulkTransfer(USB_OUT, dummy, dummy.length, time_out);
							// Each retry drops the bytes the last transfer accepted and waits 500
							// ms; the loop ends when one transfer takes the whole tail or fails.
							while (temp != dummy.length){
								if(temp < 0) return false;
								byte[] buffer = new byte[dummy.length];
								System.arraycopy(dummy, 0, buffer, 0, dummy.length);
								dummy = new byte[dummy.length - temp];
								System.arraycopy(buffer, temp, dummy, 0, dummy.length);

								try {
									Thread.sleep(500);
								} catch (Exception e) {
								}

								temp = usbDeviceConnection.bulkTransfer(USB_OUT, dummy, dummy.length, time_out);
							}
						}
					}
			}
			else{
				// Data of 16 KiB or less goes in one transfer, with the same tail-resend loop when
				// the device takes only part of it.
				final int time_out = 300;
				int temp = usbDeviceConnection.bulkTransfer(USB_OUT, data , data.length, time_out);
				if(temp == data.length) return true;
				else if(temp < 0) return false;
				else {
					int buffer_temp = data.length - temp;
					byte[] dummy = new byte[buffer_temp];
					System.arraycopy(data, temp, dummy, 0, dummy.length);
					temp = usbDeviceConnection.bulkTransfer(USB_OUT, dummy, dummy.length, time_out);
					while (temp != dummy.length){
						if(temp < 0) return false;
						byte[] buffer = new byte[dummy.length];
						System.arraycopy(dummy, 0, buffer, 0, dummy.length);

						dummy = new byte[dummy.length - temp];
						System.arraycopy(buffer, temp, dummy, 0, dummy.length);
						try {
							Thread.sleep(500);
						} catch (Exception e) {
						}
						temp = usbDeviceConnection.bulkTransfer(USB_OUT, dummy, dummy.length, time_out);
					}
				}
			}
		}
		else if (bleConnected) {
			// BLE returns the helper's result directly; how it splits data into packets is up to
			// Bluetooth_LE, using the timeout passed here.
			return bluetooth_le.BLESend(data, timeout);
		}
		else return false;
		
	    // Reached after a socket write or any USB path that falls through, which always counts as
	    // success.
	    return true;
    }
   
    /**
     * Reads once into a new 64 KiB buffer, closes the stream and returns what that single read
     * gave: 0 for an empty file and on IOException.
     */
    private static int readFileonce(){
    	try {
			fileBuffer = new byte[0x10000] ;
			int length = fileStream.read(fileBuffer);
			fileStream.close();
			return Math.max(length, 0);
		} catch (IOException e) { return 0;	}
    }

	/**
	 * Example: 0xFF808080 gives (128 + 128 + 128) / 3 = 128. The cap never triggers, because the
	 * mean of three bytes is at most 255, and alpha is ignored.
	 */
	private static int GetGrayLevel(int pixel){//average of r, g, b; 255 for a zero pixel
		if(pixel == 0) return 0xFF;
		int r = (pixel & 0x00FF0000) >> 16;
		int g = (pixel & 0x0000FF00) >> 8;
		int b = (pixel & 0x000000FF) >> 0;
		int grayLevel = (r + g + b) / 3;
		if(grayLevel > 0xFF) grayLevel = 0xFF;
		return grayLevel;
	}
	
	/**
	 * Returns opaque white or opaque black; a pixel of exactly 0, fully transparent black, turns
	 * white so that transparent areas do not print.
	 */
	private static int GetGrayDither(int pixel, int x, int y, ImageDithering type){
		if(pixel == 0) return 0xFFFFFFFF;
		int r = (pixel & 0x00FF0000) >> 16;
		int g = (pixel & 0x0000FF00) >> 8;
		int b = (pixel & 0x000000FF) >> 0;
		// The weights are 0.299 on red, 0.587 on green and 0.114 on blue; the added 0.5 rounds Y
		// when it is cast to int below.
		float  Y = (float)(0.299*r+0.587*g+0.114*b + 0.5);
		int  grayLevel = 0;

		// Example: luminance 100 at x 3, y 0 meets Cluster threshold 107 and turns black, while at
		// x 4 the threshold is 79, so it turns white. With None, 100 is below 127.5 and turns
		// black. Diffusion reaches no branch and keeps gray Y.
		if(type == ImageDithering.None) Y = (Y >= 127.5) ? 255 : 0;
		else if(type == ImageDithering.Cluster) Y = (Y >= ClusterMask[y % 6][x % 6]) ? 255 : 0;
		else if(type == ImageDithering.Dipersed) Y = (Y >= DispersMask[y % 8][x % 8]) ? 255 : 0;
		grayLevel = (int) Y;
		// Copies the 0 or 255 level into all three channels and sets alpha to 0xFF.
		grayLevel = (grayLevel << 16)| (grayLevel << 8)| grayLevel;
		grayLevel = 0xFF000000 | grayLevel;
		return grayLevel;
	}
	
	/**
	 * Ignores alpha, so a transparent pixel counts by its color bits alone; callers use values
	 * below 127 as dark.
	 */
	private static int pixelBrightness(int pixel){
		return (((pixel & 0x00FF0000) >> 16) + ((pixel & 0x0000FF00) >> 8) + (pixel & 0x000000FF)) / 3;
	}
	
	private static int pixelBrightness(int r, int g, int b){ 
		return (r + g + b) / 0x03;
	}
	
    /**
     * Collects one reply from the active link: sockets poll until quiet, USB reads until a
     * transfer times out, and BLE defers to its helper. Sockets give null when nothing arrived,
     * but USB can return an empty array; a failed USB claim returns null.
     */
    private static byte[] ReadFunction(){
		byte[] buffer = new byte[BUFFER_SIZE] ;
    	if(socketConnected)
		{
			byte[] data = new byte[0];
			try{
				outerloop:
				while(true) {
					// The link counts as quiet after 5 empty polls 200 ms apart, about one second.
					for(int i=0; i<5; i++) {
						int bytecnt = 0;
						if((bytecnt = inStream.available()) > 0)
						{
							Log.d(TAG,Integer.toString(bytecnt));
							byte[] dataBuffer = new byte[bytecnt];
							inStream.read(dataBuffer);
							ByteBuffer dst = ByteBuffer.allocate(data.length + dataBuffer.length);
							dst.put(data);
							dst.put(dataBuffer);
							data = dst.array();
							// New data restarts the polling at i = 0, so a reply that keeps
							// trickling in is read until it pauses for a full second.
							continue outerloop;
						}
						Thread.sleep(200);
					}
					break ;
				}
			}
			catch ( IOException e ) { return null; }
			catch ( InterruptedException e ) { return null; }
			// Empty replies become null, so read and readByte return 0.
			return data.length!=0?data:null;
    	}
    	else if(usbConnected)
    	{	boolean claiminterface;
    		// The claim repeats the one made in set_USB and must succeed before reading.
    		claiminterface = usbDeviceConnection.claimInterface(usbInterface, true);	//Claim the usb interface
    		if(claiminterface){
				ArrayList<Byte> read = new ArrayList<Byte>();

    			int result = 0;
    			while (true){// read until the transfer times out
    				// Each read takes up to 1024 bytes and waits at most 2000 ms; the first
    				// timeout or error ends the reply and returns what has been gathered.
    				result = usbDeviceConnection.bulkTransfer(USB_IN, buffer, BUFFER_SIZE, 0x7D0);
    				if (result <= -1)// No return data,time out,return.
    				{
    					int byteLen = read.size();
						byte[] byteArr = new byte[byteLen];
						for(int i=0;i<byteLen;i++) byteArr[i] = read.get(i);
    					return byteArr;
    				}
					for(int j=0;j<result;j++) read.add(buffer[j]);
    			}
    		}
    	}
    	
    	else if(bleConnected) return bluetooth_le.BLERead();
    	
    	return null;
    }

	/**
	 * Returns an opaque gray copy: each pixel becomes the mean of r, g and b, and fully
	 * transparent zero pixels turn white before that, so transparency prints as blank.
	 */
	private static Bitmap setPNG(Bitmap bmp){
		int [] pixels = new int [bmp.getHeight() * bmp.getWidth()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		for (int h = 0; h < bmp.getHeight(); h++) {
			for (int w = 0; w < bmp.getWidth(); w++) {
				// Only the exact value 0 counts as transparent; a partly transparent pixel keeps
				// its color bits and is averaged like any other.
				if(pixels[bmp.getWidth()*h+w]==0)
					pixels[bmp.getWidth()*h+w] = 0xFFFFFFFF;
				int r = (pixels[bmp.getWidth()*h+w] & 0x00FF0000) >> 16;
				int g = (pixels[bmp.getWidth()*h+w] & 0x0000FF00) >> 8;
				int b = (pixels[bmp.getWidth()*h+w] & 0x000000FF) >> 0;
				int gray = (r + g + b) / 3;
				pixels[bmp.getWidth()*h+w] = (gray << 16) | (gray << 8) | gray;
				pixels[bmp.getWidth()*h+w] = 0xFF000000 | pixels[bmp.getWidth()*h+w];
			}
		}

		return Bitmap.createBitmap(pixels, 0, bmp.getWidth(), bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Loads the file through readFileonce, so at most 65536 bytes are returned. A missing file is
	 * rethrown to the caller after its stack trace is printed.
	 */
	private static byte[] ImageFile(String path) throws FileNotFoundException {
		byte[] data = null;
		try {
			fileStream = new FileInputStream(new File(path));
			int filelen = readFileonce();
			data = new byte [filelen];
			for (int i = 0; i < filelen; i++) {
				data[i] = fileBuffer[i];
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		return data;
	}

	/**
	 * Draws one line of text at its measured size, black on white or white on black when inverted,
	 * then rotates it. Empty text measures 0 wide, and createBitmap throws for a zero width.
	 */
	public static Bitmap drawText(Typeface typeface,int size, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		Paint p = new Paint();
		p.setColor(bInverse?Color.WHITE:Color.BLACK);
		p.setTypeface(typeface);
		p.setTextSize(size);
		p.setUnderlineText(bUnderline);
		p.setStrikeThruText(bStrike);

		Paint.FontMetrics fmp = p.getFontMetrics();

		// The width is the measured advance and the height is ascent plus descent, so glyph parts
		// outside those metrics are clipped.
		int width = (int) p.measureText(text);
		int height = (int) (Math.abs(fmp.ascent) + Math.abs(fmp.descent));

		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmp);
		cv.drawColor(bInverse?Color.BLACK:Color.WHITE);
		// The baseline sits at the ascent, which places the tallest glyphs at the top edge.
		cv.drawText(text, 0, Math.abs(fmp.ascent), p);

		Matrix matrix = new Matrix();
		// Rotation goes through a filtered matrix, so angles other than multiples of 90 enlarge
		// the bitmap and add gray edges; the later thresholding turns those edges black or white.
		if(rotation!=0) matrix.setRotate(rotation);

		Bitmap bmparray = Bitmap.createBitmap(bmp, 0 , 0, bmp.getWidth(), bmp.getHeight(), matrix , true);
		bmparray.setHasAlpha(true);

		return bmparray;
	}

	/**
	 * Like drawText, but StaticLayout wraps the text at textWidth pixels and the bitmap is as wide
	 * as textWidth and as tall as all the lines.
	 */
	public static Bitmap drawText_WordWrap(Typeface typeface,int size, int textWidth, int rotation, boolean bInverse, boolean bUnderline, boolean bStrike, String text){
		TextPaint p = new TextPaint();
		p.setColor(bInverse?Color.WHITE:Color.BLACK);
		p.setTypeface(typeface);
		p.setTextSize(size);
		p.setUnderlineText(bUnderline);
		p.setStrikeThruText(bStrike);

		// Line spacing is the plain font height (1.0f multiplier, 0 extra), with no padding added
		// above or below.
		StaticLayout mTextLayout = new StaticLayout(text, p, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		// Create bitmap and canvas to draw to
		Bitmap mTextImage = Bitmap.createBitmap(mTextLayout.getWidth(), mTextLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mTextCanvas = new Canvas(mTextImage);
		mTextCanvas.drawColor(bInverse?Color.BLACK:Color.WHITE);

		mTextLayout.draw(mTextCanvas);

		Matrix matrix = new Matrix();
		if(rotation!=0) matrix.setRotate(rotation);
		return Bitmap.createBitmap(mTextImage, 0 , 0, mTextImage.getWidth(), mTextImage.getHeight(), matrix , true);
	}

	/**
	 * Largest single USB bulk write used by sendFunction, 16384 bytes.
	 */
	private static int USB_Max_Size = 16 * 1024;

    /**
     * Deflates the whole input at level 5 into zlib-wrapped output for QA rasters; if deflating
     * throws, the input is returned unchanged.
     */
    private static byte[] compress(byte[] data) {
		byte[] output = {};
		Deflater compress = new Deflater(5);
		compress.reset();
		compress.setInput(data);
		compress.finish();
		// The output stream starts at the input size only as a capacity hint; it grows as needed.
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!compress.finished()) {
				int i = compress.deflate(buf);
				o.write(buf, 0, i);
			}
			output = o.toByteArray();
		} catch (Exception e) {
			output = data;
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		compress.end();
		return output;
	}

	    /**
	     * Inflates zlib data until the stream ends and returns the result; if inflating throws, it
	     * returns the input unchanged.
	     */
	    private static byte[] decompress(byte[] data) {
	    byte[] output = {};

	    Inflater decompress = new Inflater();
	    decompress.reset();
	    decompress.setInput(data);

	    ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
	    try {
	        byte[] buf = new byte[1024];
	        while (!decompress.finished()) {
	            int i = decompress.inflate(buf);
	            o.write(buf, 0, i);
	        }
	        output = o.toByteArray();
	    } catch (Exception e) {
	        output = data;
	        e.printStackTrace();
	    } finally {
	        try {
	            o.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	    decompress.end();
	    return output;
	}

	public static String getVersion(){
		return "1.1.4";
	}
	
}
