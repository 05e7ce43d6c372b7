/*
 * Downloads the update APK described by an OrderInfo on a background thread into the external
 * storage root, named after softName plus ".apk". While bytes arrive it sends progress messages
 * (what 0, int "count") to the activity's welcomeHandler, the form DownloadProgressHandler reads.
 * After a normal end it flushes and closes the file and calls showUpdatePrompt on the activity. On
 * a protocol or I/O error, including a name that resolves outside the storage root, it cancels
 * notification 0 through the handler and deletes any file it had begun.
 */
package cn.ellator.film.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import cn.ellator.film.data.OrderInfo;

/**
 * 更新下载的线程
 * 
 */
class ApkDownloadThread extends Thread {
    
    final MovieWelcomeActivity activity;
    
    private final OrderInfo apkInfo;
    
    ApkDownloadThread(MovieWelcomeActivity activity, OrderInfo info) {
    
        this.activity = activity;
        apkInfo = info;
    }
    
    @Override
    public void run() {
    
        // Last percentage reported to the handler; 0 means nothing has been sent yet, which forces
        // the first chunk to report.
        int downloadSize = 0;
        HttpClient client = new DefaultHttpClient();
        HttpGet loadGet = new HttpGet(apkInfo.downloadUrl);
        // Set only once the output file is opened, so a failure before that leaves it null and
        // nothing is deleted.
        File partFile = null;
        
        try {
        
            HttpResponse response = client.execute(loadGet);
            HttpEntity entity = response.getEntity();
            int length = Integer.parseInt(String.valueOf(entity
                    .getContentLength()));
            
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            
            if (is != null) {
            
                File baseDir = Environment.getExternalStorageDirectory();
                File file = new File(baseDir, apkInfo.softName + ".apk");
                // Canonical paths resolve ".." segments, so a softName such as "../x" lands
                // outside baseDir and is rejected here; the IOException goes to the catch below
                // with partFile still null.
                if (!isInsideDir(baseDir, file)) {
                
                    throw new IOException("Invalid file name: "
                            + apkInfo.softName);
                }
                fileOutputStream = new FileOutputStream(file);
                partFile = file;
                
                // Reads up to 1024 bytes at a time; read returns -1 at end of stream, which ends
                // the loop.
                byte[] buf = new byte[1024];
                int ch = -1;
                long count = 0;
                int tempProgress = 0;
                
                while ((ch = is.read(buf)) != -1) {
                
                    fileOutputStream.write(buf, 0, ch);
                    count += ch;
                    // Worked example: with length 10000 and count 3072, this gives 30.
                    tempProgress = (int) (count * 100 / length);
                    
                    // After the first chunk, a message goes out only when the real percentage is
                    // at least two above the last reported value, and each message raises the
                    // reported value by one: reported 1 and real 30 sends 2.
                    if (downloadSize == 0
                            || tempProgress - 1 > downloadSize) {
                    
                        ++downloadSize;
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle b = new Bundle();
                        b.putInt("count", downloadSize);
                        msg.setData(b);
                        
                        activity.welcomeHandler.sendMessage(msg);
                    }
                }
            }
            
            if (fileOutputStream != null) {
            
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            // Reached only after the output has been flushed and closed.
            activity.showUpdatePrompt();
        }
        catch (ClientProtocolException e) {
        
            e.printStackTrace();
            downloadFailed(partFile);
        }
        catch (IOException e) {
        
            e.printStackTrace();
            downloadFailed(partFile);
        }
    }
    
    /**
     * Takes the progress notification down (on the handler, after the progress already sent) and
     * removes the partial file, if one was begun.
     */
    private void downloadFailed(File partFile) {
    
        activity.welcomeHandler.post(new Runnable() {
        
            @Override
            public void run() {
            
                activity.notificationManager.cancel(0);
            }
        });
        if (partFile != null) {
        
            partFile.delete();
        }
    }
    
    /**
     * Compares canonical paths as strings; getCanonicalPath can throw IOException, which run's
     * catch handles like any other failure.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
    
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as /mnt/sdcard2/a.apk from matching the base
        // /mnt/sdcard.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath
                + File.separator;
        return filePath.startsWith(prefix);
    }
}
