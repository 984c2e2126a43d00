// Stand-in for CheckVersionLib v2: executeMission GETs the request URL (OkHttp), hands the body
// to the RequestVersionListener and shows the version dialog for the UIData it returns. The
// dialog's cancel and commit views (ids versionchecklib_version_dialog_cancel / _commit) dismiss
// it; with a ForceUpdateListener the dialog can't be cancelled and its cancel calls the listener.
// No APK is downloaded here.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These settings are stored but never read, so no downloading dialog, notification, failure
     * dialog, forced re-download or APK path takes effect, whereas the library applies each of
     * them to its APK download.
     */
    private boolean forceRedownload;
    private boolean showDownloadingDialog;
    private boolean showNotification;
    private boolean showDownloadFailDialog;
    private NotificationBuilder notificationBuilder;
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;
    private String downloadAPKPath;
    private Call call;
    private Dialog versionDialog;
    private boolean cancelled;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public void executeMission(Context context) {
        AllenVersionChecker.getInstance().addMission(this);
        Request request;
        try {
            request = new Request.Builder().url(requestUrl).build();
        } catch (RuntimeException e) {
            finish(() -> requestVersionListener.onRequestVersionFailure(String.valueOf(e.getMessage())));
            return;
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(() -> requestVersionListener.onRequestVersionFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                String message = response.code() + " " + response.message();
                response.close();
                finish(() -> {
                    if (!ok) {
                        requestVersionListener.onRequestVersionFailure(message);
                        return;
                    }
                    UIData uiData = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, body);
                    if (uiData != null) {
                        showVersionDialog(context, uiData);
                    }
                });
            }
        });
    }

    /** Runs the step on the main thread unless the mission was cancelled meanwhile. */
    private void finish(Runnable step) {
        mainHandler.post(() -> {
            if (cancelled) {
                return;
            }
            AllenVersionChecker.getInstance().removeMission(this);
            step.run();
        });
    }

    private void showVersionDialog(Context context, UIData uiData) {
        Dialog dialog = customVersionDialogListener != null
                ? customVersionDialogListener.getCustomVersionDialog(context, uiData)
                : new AlertDialog.Builder(context).setTitle(uiData.getTitle())
                        .setMessage(uiData.getContent())
                        .setNegativeButton(android.R.string.cancel, (d, which) -> {
                            if (forceUpdateListener != null) {
                                forceUpdateListener.onShouldForceUpdate();
                            }
                        })
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
        versionDialog = dialog;
        if (forceUpdateListener != null) {
            dialog.setCancelable(false);
        }
        dialog.show();
        for (String name : new String[]{"versionchecklib_version_dialog_cancel", "versionchecklib_version_dialog_commit"}) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View view = id == 0 ? null : dialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> dialog.dismiss());
            }
        }
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        mainHandler.post(() -> {
            if (versionDialog != null && versionDialog.isShowing()) {
                versionDialog.dismiss();
            }
        });
    }
}
