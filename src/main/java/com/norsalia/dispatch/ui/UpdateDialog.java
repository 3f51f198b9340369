/*
 * Downloads the new version's file from the given url into the app's files dir, showing the
 * progress, and hands the downloaded file to the system's package installer. Cancel stops the
 * download, closes the dialog and tells the CancelBtnClickListener.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsalia.dispatch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Progress and status reach the views only through mainHandler, since OkHttp calls back on its own
 * threads.
 */
public class UpdateDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView progressTv;
    private CancelBtnClickListener cancelBtnClickListener;
    /**
     * The running download, kept so the cancel row can stop it; each startDownload replaces it.
     */
    private Call call;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CancelBtnClickListener {
        void cancelClick();
    }

    public UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_update);
        progressBar = findViewById(R.id.update_progress_pb);
        progressTv = findViewById(R.id.update_progress_tv);
        findViewById(R.id.update_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.cancel();
                }
                dismiss();
                if (cancelBtnClickListener != null) {
                    cancelBtnClickListener.cancelClick();
                }
            }
        });
        // The back key and outside taps cannot close it; only the cancel row does.
        setCancelable(false);
    }

    public void setCancelBtnClickListener(CancelBtnClickListener cancelBtnClickListener) {
        this.cancelBtnClickListener = cancelBtnClickListener;
    }

    public void startDownload(String apkUrl) {
        // Resets to 0% before any check, so a bad url leaves the bar at 0 with the failure text.
        showProgress(0);
        // A null or unparsable url fails at once without a request.
        HttpUrl url = apkUrl == null ? null : HttpUrl.parse(apkUrl);
        if (url == null) {
            showText(R.string.ui_update_failed);
            return;
        }
        // Each download overwrites the same update.apk in the app's private files dir.
        final File file = new File(getContext().getFilesDir(), "update.apk");
        // A new OkHttpClient for each download; enqueue runs the request off the main thread.
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showText(R.string.ui_update_failed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is closed here, because the try below, which
                // would close it, is skipped.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    showText(R.string.ui_update_failed);
                    return;
                }
                // This is -1 when the server sends no length; the bar then stays at 0 until the
                // 100% at the end.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                // Closing the stream on exit releases the response; a cancel during the read
                // surfaces as the IOException below.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // An integer percent, multiplied before dividing so small parts do not
                            // round to 0: 4096 of 8192 bytes gives 50.
                            showProgress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // A partial update.apk is left in place and is not installed.
                    showText(R.string.ui_update_failed);
                    return;
                }
                // Runs even when the length was unknown.
                showProgress(100);
                showText(R.string.ui_update_done);
                install(file);
            }
        });
    }

    /**
     * Posted to the main thread, which startActivity runs on.
     */
    private void install(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".fileprovider" and has to match a
                // FileProvider that covers the files dir.
                intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
                // Lets the installer read the content uri without file permissions.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Posts run in order, so the final 100% and the done text come after every partial update.
     */
    private void showProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(percent);
                progressTv.setText(percent + "%");
            }
        });
    }

    private void showText(final int text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressTv.setText(text);
            }
        });
    }
}
