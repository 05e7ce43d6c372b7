/*
 * Task callback for the pass detail lookup. onFinished only hides the progress dialog, and
 * onResult opens the detail URL through a VIEW intent when the response code is "0", or shows an
 * error toast otherwise.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.ellator.film.data.BannerInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.task.TaskCallback;

class AlipassDetailCallback implements TaskCallback {

	private final TicketsDetailActivity activity;

	AlipassDetailCallback(TicketsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onResult(Object result) {
		BannerInfo response = (BannerInfo) result;
		if ("0".equals(response.head.code)) {
			// 打开支付宝详情
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// The URL is the alipass_detail_url string resource with the response's detailId
			// appended directly, with no separator added.
			Uri uri = Uri.parse(activity.getString(R.string.alipass_detail_url) + response.detailId);
			intent.setData(uri);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "没有查询到该订单卡券信息！", Toast.LENGTH_LONG).show();
		}
	}
}
