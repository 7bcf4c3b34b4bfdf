package com.brivenor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

class UDP_ScanPrinter {
    private ArrayList<String> printerInfo = new ArrayList<String>();
    private Thread UDP_RECEIVE = null;
    private Thread UDP_SEND = null;

    /**
     * Broadcasts a discovery request and collects the replies.
     * Each entry holds printer name, IP, the following text field and MAC, separated by CRLF.
     */
    public ArrayList<String> Scan() {

        UDP_RECEIVE = new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket ds = null;
                try {
                    ds = new DatagramSocket(6666);
                    ds.setSoTimeout(3000); // 3 second timeout
                    byte[] data = new byte[1024];
                    DatagramPacket dp = new DatagramPacket(data, data.length);

                    while (true) {
                        ds.receive(dp);
                        ParseReply(Arrays.copyOf(dp.getData(), dp.getLength()));
                    }
                } catch (SocketTimeoutException e) {
                    ds.close();
                } catch (IOException e) {
                    if (ds != null) ds.close();
                    e.printStackTrace();
                }
            }
        });


        UDP_SEND = new Thread(new Runnable() {
            int sendsLeft = 3;

            @Override
            public void run() {
                InetAddress addr = null;
                try {
                    //send broadcast, or to the host:port that the brivenor.search property names
                    String[] target = System.getProperty("brivenor.search", "255.255.255.255:8888").split(":");
                    addr = InetAddress.getByName(target[0]);

                    DatagramSocket s = new DatagramSocket(8888);

                    String data = "Where is Brivenor Printer?";
                    byte[] buff = data.getBytes();
                    while (sendsLeft-- > 0) {
                        DatagramPacket packet = new DatagramPacket(buff, buff.length, addr, Integer.parseInt(target[1]));
                        s.send(packet);
                        Thread.sleep(500);
                    }
                    s.close();

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        UDP_SEND.start();
        UDP_RECEIVE.start();

        while (UDP_SEND.isAlive() || UDP_RECEIVE.isAlive()) {//wait all work done
        }
        return printerInfo;
    }


    private void ParseReply(byte[] reply) {
        String buff;
        if (reply.length > 0 && reply[0] == 80) {

            String printerName = "";
            String MAC_Address = "";
            String IP_Address = "";
            String UsingTextDuo;

            int lIndex = GetIndex(0, reply);
            if (lIndex > reply.length) return;
            buff = new String(reply, lIndex, reply.length - lIndex);
            String[] fields = buff.split(Character.toString('\u0000'));
            printerName = fields[0];
            lIndex = GetIndex(lIndex, reply);
            if (lIndex > reply.length) return;
            lIndex = GetIndex(lIndex, reply);
            if (lIndex < 0 || lIndex + 14 > reply.length) return;


            MAC_Address = String.format("%02x", reply[lIndex + 0]) + ":" + String.format("%02x", reply[lIndex + 1]) + ":" +
                    String.format("%02x", reply[lIndex + 2]) + ":" + String.format("%02x", reply[lIndex + 3]) + ":" +
                    String.format("%02x", reply[lIndex + 4]) + ":" + String.format("%02x", reply[lIndex + 5]);
            lIndex = lIndex + 8;

            IP_Address = (reply[lIndex + 0] & 0xFF) + "." + (reply[lIndex + 1] & 0xFF) + "." + (reply[lIndex + 2] & 0xFF) + "." + (reply[lIndex + 3] & 0xFF);
            lIndex = lIndex + 6;

            buff = new String(reply, lIndex, reply.length - lIndex);
            fields = buff.split("\r\n");
            UsingTextDuo = fields[0];

            buff = printerName + "\r\n" + IP_Address + "\r\n" + UsingTextDuo + "\r\n" + MAC_Address.toUpperCase();
            if (!printerInfo.contains(buff)) printerInfo.add(buff);

        }
    }

    private int GetIndex(int lIndex, byte[] RawData) {
        while (lIndex < RawData.length && RawData[lIndex] != '\r') lIndex++;
        if (lIndex >= RawData.length)
            lIndex = RawData.length;
        lIndex += 2;
        return lIndex;
    }
}
