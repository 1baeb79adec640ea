/*
 * Downloads the bytes at a URL with a GET request and hands them to the owner's handler as message
 * 1. Non-200 responses are only logged and any exception is printed, so nothing is posted in those
 * cases.
 */
package com.jalvedex.ui.widget;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask implements Runnable{
    final PowerImageView owner;
    private final String url;
    ImageDownloadTask(PowerImageView owner,String url) {
      this.owner = owner;
      this.url = url;
    }

    public void run() {
      try {
        HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
        // Connecting and reading are each limited to ten seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
          byte []result = PowerImageView.readStream(conn.getInputStream());
          owner.handler.obtainMessage(1,result).sendToTarget();
        }else
        {
        	Log.e("getResponseCode",""+conn.getResponseCode()+":");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
