/*
 * Shows details of the cinema whose number is held in AppSession. A StringDeleteTask started from
 * onCreate fetches a CinemaDetail, and onResult fills the text views and starts two
 * ImageFetchThread workers, one for the picture list and one for the terminal picture, each
 * reporting to its own handler built around this activity. Clicks swap paired views (short and
 * full bus line text, two address views, two tabs with their panels), or open the map, the
 * comments screen or a dial prompt. onDestroy recycles the two bitmap fields and unregisters the
 * finish receiver.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.CinemaDetail;
import cn.ellator.film.location.LocationInfo;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.ImageFetchThread;
import cn.ellator.film.task.StringDeleteTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.util.List;

public class CinemaDetailActivity extends Activity implements View.OnClickListener, TaskCallback {

    private Button closeButton;
    private TextView titleText;
    private TextView nameText;
    private TextView addressText;
    private TextView phoneText;
    private TextView shortDescText;
    private TextView fullDescText;
    private TextView priceText;
    private TextView hoursText;
    private RelativeLayout picsLayout;
    private RelativeLayout commentsLayout;
    private Button mapButton;
    private Button picsTabButton;
    private Button commentsTabButton;
    private StringDeleteTask detailTask;
    private ProgressDialog progressDialog;
    /**
     * Set only by onResult; the map and phone actions check it before use, and onFinished treats
     * null as a request that produced no reply.
     */
    private CinemaDetail response;
    private FinishReceiverRegistrar loader;

    private InclinedTextView slantedLabel;
    private RelativeLayout closeLayout;
    private RelativeLayout hiddenLayout;

    /**
     * Package-visible bitmaps; onDestroy recycles each one that is non-null and clears the field.
     */
    Bitmap posterBitmap;
    ImageView posterImage;
    ImageView cinemaImage;
    Bitmap mapBitmap;
    /**
     * Set by showPhoneDialog to the cinema number with every '-' removed, before the dial prompt
     * opens.
     */
    String phone;

    private TextView expandTextView;
    private TextView collapseTextView;

    /**
     * Both handlers are created with the activity itself and are the targets the image threads in
     * onResult report to.
     */
    private Handler picHandler = new CinemaFirstImageHandler(this);
    private Handler urlHandler = new CinemaSecondImageHandler(this);

    private void initLoader() {
        loader = new FinishReceiverRegistrar(this);
        loader.register();
    }

    private void bindTopViews() {
        titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
        titleText.setText(StringIds.getCinemaDetailString());

        closeLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
        closeLayout.setOnClickListener(this);

        closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
        closeButton.setOnClickListener(this);
    }

    private void bindSlantViews() {
        slantedLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
        slantedLabel.setText("     影院评论");
        slantedLabel.setOnClickListener(this);

        hiddenLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
        hiddenLayout.setOnClickListener(this);
        // The listener is attached but the layout is hidden, leaving the slanted label as the way
        // to the comments screen.
        hiddenLayout.setVisibility(View.GONE);
    }

    private void bindDetailViews() {
        posterImage = (ImageView) findViewById(ViewIds.getCinemaDetailPic());
        cinemaImage = (ImageView) findViewById(ViewIds.getTerminalDetailPic());

        // On screen level 1 the view is forced to 80 by 80 pixels; the new params carry no layout
        // rules, so those from the layout file no longer apply to it.
        if (AppUtils.getScreenLevel(this) == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 80);
            cinemaImage.setLayoutParams(params);
        }

        mapButton = (Button) findViewById(ViewIds.getMapCheckBtn());
        mapButton.setOnClickListener(this);

        nameText = (TextView) findViewById(ViewIds.getCinemaName());
        // A TextView that ellipsizes as a marquee only scrolls while selected.
        nameText.setSelected(true);
        // Despite the field name, onResult writes the cinema grade here.
        addressText = (TextView) findViewById(ViewIds.getCinemaGrade());

        // These two views get the same address text; clicking either hides it and shows the other,
        // so one is visible at a time.
        expandTextView = (TextView) findViewById(ViewIds.getCinemaAddress());
        expandTextView.setOnClickListener(this);
        collapseTextView = (TextView) findViewById(ViewIds.getCinemaAddressTotal());
        collapseTextView.setOnClickListener(this);

        phoneText = (TextView) findViewById(ViewIds.getCinemaPhone());
        phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneText.setOnClickListener(this);

        // Same swap pattern as the address pair, both filled with the bus line text.
        shortDescText = (TextView) findViewById(ViewIds.getBusLine());
        shortDescText.setOnClickListener(this);
        fullDescText = (TextView) findViewById(ViewIds.getFullDescText());
        fullDescText.setOnClickListener(this);

        // The pictures tab starts selected; tapping either tab selects it, deselects the other and
        // shows only its panel.
        picsTabButton = (Button) findViewById(ViewIds.getCinemaStrategeBtn());
        picsTabButton.setOnClickListener(this);
        picsTabButton.setSelected(true);
        commentsTabButton = (Button) findViewById(ViewIds.getTerminalAddrBtn());
        commentsTabButton.setOnClickListener(this);

        picsLayout = (RelativeLayout) findViewById(ViewIds.getTerminalAddrDetail());
        commentsLayout = (RelativeLayout) findViewById(ViewIds.getCinemaAddrDetail());

        // priceText shows the terminal address and hoursText the description, as onResult sets
        // them.
        priceText = (TextView) findViewById(ViewIds.getTerminalAddr());
        hoursText = (TextView) findViewById(ViewIds.getCinemaDesc());

        // The fetch starts here, so the data loads once per screen instance.
        detailTask = new StringDeleteTask(AppSession.getInstance().getCinemaNo(), this);
        progressDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(
                StringIds.getPromptString()), getResources().getString(StringIds.getLoadingString()),
                detailTask);
        detailTask.start();
    }

    private void showPhoneDialog() {
        // Nothing happens when no reply has arrived or the phone is null, empty or only spaces.
        if (response != null && response.phone != null && !"".equals(response.phone.trim())) {
            phone = response.phone;

            // Example: "12-34-56" becomes "123456" before the prompt.
            if (phone.contains("-")) {
                phone = phone.replace("-", "");
            }
            new AlertDialog.Builder(this)
                    .setTitle(StringIds.getPromptString())
                    .setMessage(StringIds.getFixDialString())
                    .setPositiveButton(StringIds.getOkString(),
                            new CallPhoneDialogListener(this))
                    .setNegativeButton(StringIds.getCancelString(), new DismissDialogListener(this))
                    .create().show();
        }
    }

    @Override
    public void onFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response == null) {
            Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onResult(Object result) {
        response = (CinemaDetail) result;

        // On code "0" every text view is filled and the image threads start; any other code shows
        // the server's message and leaves the views as laid out.
        if ("0".equals(response.head.code)) {
            nameText.setText(response.name);
            // The grade is converted with String.valueOf so a number can be set as text.
            addressText.setText(String.valueOf(response.grade));
            expandTextView.setText(response.address);
            collapseTextView.setText(response.address);
            phoneText.setText(response.phone);
            // Both bus line views get the same text, run through
            // CommonUtils.spaceAfterPunctuation.
            shortDescText.setText(CommonUtils.spaceAfterPunctuation(response.busLine));
            fullDescText.setText(CommonUtils.spaceAfterPunctuation(response.busLine));
            priceText.setText(response.terminalAddress);
            hoursText.setText(response.description);

            List picList = response.picUrls;
            Logger.info("wqy", "picUrls.size===>" + picList.size());

            String terUrl = response.terminalPicUrl;

            Logger.info("wqy", "terUrl===>" + terUrl);

            // The two threads run at the same time and each posts to its own handler, so either
            // image may arrive first.
            ImageFetchThread task = new ImageFetchThread(picList, picHandler);
            task.start();

            ImageFetchThread task2 = new ImageFetchThread(terUrl, urlHandler);
            task2.start();
        } else {
            Toast.makeText(this, response.head.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.getMapCheckBtn()) {
            // The map opens only after a successful reply.
            if (response == null || !"0".equals(response.head.code)) {
                return;
            }
            Intent inte = new Intent(this, CinemaMapActivity.class);
            LocationInfo mapCoord = new LocationInfo();
            // Coordinates arrive as text; one that does not parse, such as an empty string, throws
            // NumberFormatException and the tap does nothing.
            try {
                mapCoord.longitude = Double.valueOf(response.longitude);
                mapCoord.latitude = Double.valueOf(response.latitude);
            } catch (NumberFormatException e) {
                return;
            }
            // The cinema name travels in the address field of the location passed as "MapLngLat".
            mapCoord.address = response.name;
            inte.putExtra("MapLngLat", mapCoord);
            startActivity(inte);
        } else if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
            finish();
        } else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
            Intent inte = new Intent();
            inte.setClass(this, MemberCommentsActivity.class);
            inte.putExtra("commentsType", "cinema");
            startActivity(inte);
        } else if (id == ViewIds.getCinemaPhone()) {
            showPhoneDialog();
        } else if (id == ViewIds.getBusLine()) {
            shortDescText.setVisibility(View.GONE);
            fullDescText.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.getFullDescText()) {
            fullDescText.setVisibility(View.GONE);
            shortDescText.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.getCinemaAddress()) {
            expandTextView.setVisibility(View.GONE);
            collapseTextView.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.getCinemaAddressTotal()) {
            collapseTextView.setVisibility(View.GONE);
            expandTextView.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.getTerminalAddrBtn()) {
            picsTabButton.setSelected(false);
            commentsTabButton.setSelected(true);

            picsLayout.setVisibility(View.GONE);
            commentsLayout.setVisibility(View.VISIBLE);
        } else if (id == ViewIds.getCinemaStrategeBtn()) {
            picsTabButton.setSelected(true);
            commentsTabButton.setSelected(false);

            commentsLayout.setVisibility(View.GONE);
            picsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.getEllatorCinemaIntroduceLayout());

        initLoader();

        bindTopViews();
        bindSlantViews();
        bindDetailViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled and its field cleared, so a later read finds null rather than a
        // recycled bitmap.
        if (posterBitmap != null) {
            posterBitmap.recycle();
            posterBitmap = null;
        }

        if (mapBitmap != null) {
            mapBitmap.recycle();
            mapBitmap = null;
        }
        // Paired with loader.register in initLoader.
        loader.unregister();
    }
}
