package com.getui.gtc.util;

import android.text.TextUtils;

import com.getui.gtc.data.SdkConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        try {
            if (file.isFile()) {
                file.delete();
            } else {
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length != 0) {
                        for (File recursively : listFiles) {
                            deleteRecursively(recursively);
                        }
                        file.delete();
                        return;
                    }
                    file.delete();
                }
            }
        } catch (Throwable th) {
            th.toString();
        }
    }

    // Copies file to file2 and keeps the copy only if its hash equals str.
    public static boolean copyIfHashMatches(File file, File file2, String str) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(file2);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byte[] bArr2 = new byte[read];
                System.arraycopy(bArr, 0, bArr2, 0, read);
                bufferedOutputStream.write(bArr2);
            }
            bufferedOutputStream.flush();
            String fileHash = HashUtils.fileHash(file2.getAbsolutePath());
            if (!fileHash.equals(str)) {
                deleteRecursively(file2);
            }
            return fileHash.equals(str);
        } catch (Exception e) {
            e.toString();
            deleteRecursively(file2);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e3) {
                    e3.toString();
                }
            }
        }
    }

    public static boolean deleteDexFiles(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            String str2 = SdkConfig.dir;
            deleteFile(str2 + "/" + str);
            deleteFile(str2 + "/" + str + ".dex");
            String computeHash = computeHash(str);
            if (!TextUtils.isEmpty(computeHash)) {
                deleteFile(str2 + "/" + computeHash);
            }
            return true;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    public static boolean renameToHashed(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        String computeHash = computeHash(str2);
        if (TextUtils.isEmpty(computeHash)) {
            return false;
        }
        File file = null;
        File file2 = null;
        try {
            file = new File(str + "/" + str2 + ".dex");
            if (file.exists()) {
                file2 = new File(str + "/" + computeHash);
                deleteRecursively(file2);
                return file.renameTo(file2);
            }
            return true;
        } catch (Throwable th) {
            deleteRecursively(file);
            deleteRecursively(file2);
            return true;
        }
    }

    public static boolean writeBytes(byte[] bArr, String str) {
        File file = new File(str);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
        } catch (Throwable th) {
            try {
                th.toString();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException iOException) {
                        iOException.toString();
                    }
                }
            }
            return false;
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.toString();
        }
        return true;
    }

    private static void deleteFile(String str) {
        File file;
        try {
            file = new File(str);
        } catch (Throwable th) {
            th.toString();
            file = null;
        }
        deleteRecursively(file);
    }

    public static boolean restoreFromHashed(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        String computeHash = computeHash(str2);
        if (TextUtils.isEmpty(computeHash)) {
            return false;
        }
        File file = null;
        File file2 = null;
        try {
            file = new File(str + "/" + computeHash);
            if (file.exists()) {
                file2 = new File(str + "/" + str2 + ".dex");
                deleteRecursively(file2);
                return file.renameTo(file2);
            }
        } catch (Throwable th) {
            deleteRecursively(file2);
            deleteRecursively(file);
        }
        return true;
    }

    // Eight characters of the hash serve as the file name.
    private static String computeHash(String str) {
        String str2;
        try {
            str2 = HashUtils.hash(str).substring(12, 20);
        } catch (Exception e) {
            e.toString();
            str2 = null;
        }
        return str2;
    }
}
