package com.tallaria.pdfseries.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * pdf 加密
 */
public class PDFEncryptionUtility {
    /**
     * Receives the path of each decrypted copy once it has been written.
     */
    public interface DataSetChanged {
        void updateDataset(String filePath);
    }

    private final Activity mContext;
    private final SharedPreferences mSharedPrefs;
    private static final String PDF_EXT = ".pdf";
    // ".pdf" in any case, so "A.PDF" gets its suffix and number too.
    private static final String PDF_EXT_ANY_CASE = "(?i)\\.pdf";
    /**
     * These suffixes replace ".pdf" (in any case) in the input path: "/docs/a.pdf" becomes
     * "/docs/a_encrypted.pdf" or "/docs/a_dencrypted.pdf". Every occurrence is replaced.
     */
    private static final String PDF_EXT_ENCRYPTED = "_encrypted.pdf";
    private static final String PDF_EXT_DENCRYPTED = "_dencrypted.pdf";

    public PDFEncryptionUtility(Activity context) {
        mContext = context;
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * @param inputFile name of the file which is to be encrypted
     * @param password  password to encrypt the file
     * @return path of the encrypted file, or null if the file was already encrypted
     * @throws IOException
     * @throws DocumentException
     */
    public String doEncryption(String inputFile, String password) throws IOException, DocumentException {
        if (isPDFEncrypted(inputFile)) {
            ToastUtils.showShortToast("此文件已经是加密文件");
            return null;
        }

        // The stored master password becomes the owner password, so the app can later open the
        // file without knowing the user password. Without one, a random one is made and stored.
        String masterPassword = mSharedPrefs.getString("master_password", null);
        if (masterPassword == null) {
            masterPassword = UUID.randomUUID().toString();
            mSharedPrefs.edit().putString("master_password", masterPassword).apply();
        }
        String inputfileNameWithMasterPass = inputFile.replaceAll(PDF_EXT_ANY_CASE, PDF_EXT_ENCRYPTED);

        String newFileName = getUniqueFileName(inputfileNameWithMasterPass);


        PdfReader reader = new PdfReader(inputFile);
        PdfStamper pdfStamper = new PdfStamper(reader, new FileOutputStream(newFileName));
        // The user password opens the file; the copy allows printing and copying under AES-128.
        pdfStamper.setEncryption(password.getBytes(), masterPassword.getBytes(), PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);

        // The stamper writes the output when it is closed, so it must close before its reader.
        pdfStamper.close();
        reader.close();

        return newFileName;
    }

    /**
     * Test for encrypted file
     *
     * @param inputFile file which is to be tested
     * @return true if file is encrytped
     */
    boolean isPDFEncrypted(String inputFile) {
        /**
         * It doesn't matter whatever password we send over here, if it's encrypted
         * whether w/ default pass or some user defined pass, it should come to a catch block
         */
        PdfReader reader;
        try {
            // Any IOException, including a wrong-password error or a missing file, counts as
            // encrypted; a file that opens with the default password reports its own encryption
            // flag.
            reader = new PdfReader(inputFile, "pwd_master".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
        boolean encrypted = reader.isEncrypted();
        reader.close();
        return encrypted;
    }


    /**
     * if we know the password, e.g. user has just sent it or user has provided it in input, this method would work
     *
     * @param inputFile
     */
    public void removePassword(String inputFile, String inputPassword, DataSetChanged dataChanged) {

        if (!isPDFEncrypted(inputFile)) {
            ToastUtils.showShortToast("此文件已经是未加密文件");
            return;
        }

        String[] passwordsToCheckAgainst = new String[1];
        passwordsToCheckAgainst[0] = inputPassword;

        /**
         * first open with the stored master password and compare the user password,
         * then try opening with the input password itself
         */
        if (!removePasswordUsingDefMasterPassword(inputFile, dataChanged, passwordsToCheckAgainst)) {
            if (!removePasswordUsingInputMasterPassword(inputFile, dataChanged, passwordsToCheckAgainst)) {
                ToastUtils.showLongToast("此密码看来并不正确，或者您可能已更改主密码");

            }
        }
    }


    /**
     * 移除一个pdf中的密码，返回解密后的文件路径，密码不符时为 null
     */
    public String removeDefPasswordForImages(String inputFile, String[] inputPasswordArray) {
        try {
            String masterPassword = mSharedPrefs.getString("master_password", "pwd_master");
            PdfReader reader = new PdfReader(inputFile, masterPassword.getBytes());

            String inputfileNameWithoutMasterPass = inputFile.replaceAll(PDF_EXT_ANY_CASE, PDF_EXT_DENCRYPTED);

            String outPutFile = getUniqueFileName(inputfileNameWithoutMasterPass);

            byte[] userPasswordObtained = reader.computeUserPassword();
            // Same check as removePasswordUsingDefMasterPassword, but without the callback.
            if (Arrays.equals(inputPasswordArray[0].getBytes(), userPasswordObtained)) {
                PdfStamper pdfStamper = new PdfStamper(reader, new FileOutputStream(outPutFile));
                pdfStamper.close();
                reader.close();
            } else {
                reader.close();
                return null;
            }
            return outPutFile;
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean removePasswordUsingDefMasterPassword(String inputFile, DataSetChanged dataChanged, String[] inputPasswordArray) {
        try {
            String masterPassword = mSharedPrefs.getString("master_password", "pwd_master");
            PdfReader reader = new PdfReader(inputFile, masterPassword.getBytes());

            String inputfileNameWithoutMasterPass = inputFile.replaceAll(PDF_EXT_ANY_CASE, PDF_EXT_DENCRYPTED);

            String outPutFile = getUniqueFileName(inputfileNameWithoutMasterPass);

            // computeUserPassword recovers the user password because the reader was opened with
            // the owner password; it must match the typed password byte for byte.
            byte[] userPasswordObtained = reader.computeUserPassword();
            if (Arrays.equals(inputPasswordArray[0].getBytes(), userPasswordObtained)) {
                // Stamping without setEncryption writes a copy that opens without a password.
                PdfStamper pdfStamper = new PdfStamper(reader, new FileOutputStream(outPutFile));
                pdfStamper.close();
                reader.close();
            } else {
                reader.close();
                return false;
            }

            if (dataChanged != null) {
                dataChanged.updateDataset(outPutFile);
            }

            return true;

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean removePasswordUsingInputMasterPassword(String inputFile, DataSetChanged dataChanged, String[] inputPasswordArray) {
        try {
            // Fallback for files whose owner password is not the current master password: the
            // typed password opens them directly.
            PdfReader reader = new PdfReader(inputFile, inputPasswordArray[0].getBytes());

            String inputfileNameWithoutMasterPass = inputFile.replaceAll(PDF_EXT_ANY_CASE, PDF_EXT_DENCRYPTED);

            String outPutFile = getUniqueFileName(inputfileNameWithoutMasterPass);

            PdfStamper pdfStamper = new PdfStamper(reader, new FileOutputStream(outPutFile));
            pdfStamper.close();
            reader.close();

            if (dataChanged != null) {
                dataChanged.updateDataset(outPutFile);
            }
            return true;
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the path if it is free; otherwise inserts the first unused number before ".pdf".
     * With "a_encrypted.pdf" and "a_encrypted1.pdf" present this gives "a_encrypted2.pdf".
     */
    public String getUniqueFileName(String fileNameWithPath) {
        File file = new File(fileNameWithPath);
        if (!file.exists()) {
            return fileNameWithPath;
        }
        File directory = file.getParentFile();
        if (directory != null) {
            File[] files = directory.listFiles();
            if (files != null) {
                List<File> currentFiles = Arrays.asList(files);
                int num = checkRepeat(fileNameWithPath, currentFiles);
                String newFileName = fileNameWithPath.replaceAll(PDF_EXT_ANY_CASE, num + "" + PDF_EXT);
                return newFileName;
            }
        }
        return fileNameWithPath;
    }


    private int checkRepeat(String newFileName, List<File> currentFiles) {
        int num = 0;
        boolean repeat = true;
        while (repeat) {
            num++;
            String currentNewFileName = newFileName.replaceAll(PDF_EXT_ANY_CASE, num + PDF_EXT);
            // File.equals compares path strings, so a match needs the same directory spelling that
            // listFiles produced.
            repeat = currentFiles.contains(new File(currentNewFileName));
        }
        return num;
    }

}
