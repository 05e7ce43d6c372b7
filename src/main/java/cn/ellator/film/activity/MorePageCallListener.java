/*
 * Dialog button handler that reads the service telephone number through CommonUtils and starts a
 * call to it with a tel: URI.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.ellator.film.jy.R;
import cn.ellator.film.util.CommonUtils;

/**
 * 拨打客服电话
 */
class MorePageCallListener implements DialogInterface.OnClickListener {

    final MorePageActivity activity;

    MorePageCallListener(MorePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String telNumber = CommonUtils.getServiceTel(activity,
                R.string.service_tel, true);
        // ACTION_CALL dials at once without showing the dialer first, and Android requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + telNumber));
        activity.startActivity(intent);
    }
}
