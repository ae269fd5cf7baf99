/*
 * A dialog using the loadingDialogStyle theme; its layout and the loadingTip view are set up only
 * in onCreate, so loadingTip stays null until the dialog is first created.
 */
package yong.desk.weather.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import local.weather.forecast.pro.R;

public final class LoadingDialog extends AlertDialog {
    private TextView loadingTip;

    public LoadingDialog(android.content.Context context) {
      super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_loading);
      this.loadingTip = ((TextView)findViewById(R.id.loading_tip));
    }
  }
