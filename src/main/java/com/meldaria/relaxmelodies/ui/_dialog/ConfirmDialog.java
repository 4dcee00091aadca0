/*
 * A centered, full-width confirmation dialog: the back view and the Cancel button both close it,
 * while OK reports to an OnConfirmListener set by the caller. setListener returns the dialog so it
 * can be chained before show(). Views and click handlers are wired in onCreate through
 * ButterKnife, so the buttons respond only once the dialog has been created.
 */
package com.meldaria.relaxmelodies.ui._dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldaria.relaxmelodies.R;

public class ConfirmDialog extends AppCompatDialog {

    OnConfirmListener listener;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
    }

    public ConfirmDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.back)
    protected void onBack() {
        // The isShowing guard stops a tap that lands after the dialog has closed from dismissing
        // it a second time.
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.btnCancel)
    protected void onCancel() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        final Window window = getWindow();
        WindowManager.LayoutParams params =
                (window != null) ? window.getAttributes() : null;
        if (params != null) {
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.btnOk)
    protected void onOk() {
        // OK leaves the dialog open, so closing it after confirmation is up to the listener; with
        // no listener set, the tap does nothing.
        if (listener != null)
            listener.onConfirm();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
