/*
 * Copies a file byte for byte in 1024-byte chunks and reports success as a boolean. It returns
 * false when the source does not exist or when any exception is thrown, and returns true only
 * after the target has been flushed and closed.
 */
package com.bradeno.mfsp.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCopier
{
    public boolean copyFile(String oldPath, String newPath)
    {
        boolean bool = false;
        int byteread = 0;
        try
        {
            File oldfile = new File(oldPath);
            if (oldfile.exists())
            {
                InputStream inStream = new FileInputStream(oldPath);
                // FileOutputStream creates the target or truncates it, so an existing file at
                // newPath is overwritten.
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) != -1)
                {
                    byteread += length;
                    fs.write(buffer, 0, length);
                }
                fs.flush();
                fs.close();
                inStream.close();
                bool = true;
            }
        }
        catch (Exception e)
        {
            bool = false;
        }
        return bool;
    }
}
