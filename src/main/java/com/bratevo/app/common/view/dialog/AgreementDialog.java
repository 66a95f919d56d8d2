/*
 * Non-cancellable dialog built from dialog_agreement. Its two buttons only forward the choice to
 * the listener, which must dismiss the dialog and act on the choice.
 */
package com.bratevo.app.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bratevo.app.chargingwizard.R;

/**
 * 首次启动的用户协议弹窗，同意或不同意之前不能关闭
 */
public class AgreementDialog extends Dialog {
    private OnAgreementClickListener listener;

    public AgreementDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        // The listener is read at click time, so setOnClickListener has to run before the user
        // taps. Refuse passes true and agree passes false.
        findViewById(R.id.refuse_button).setOnClickListener(v -> listener.onClick(true));
        findViewById(R.id.agree_button).setOnClickListener(v -> listener.onClick(false));
    }

    public void setOnClickListener(OnAgreementClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreementClickListener {
        /**
         * @param isRefuse true：不同意，false：同意
         */
        void onClick(boolean isRefuse);
    }
}
