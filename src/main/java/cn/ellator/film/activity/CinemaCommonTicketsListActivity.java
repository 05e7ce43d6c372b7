/*
 * Lists the tickets on sale at the cinema whose number is held in AppSession, fetched by a
 * StringFetchTask started from onCreate behind a cancelable progress dialog. onResult hands the
 * reply's ticket list to a CityListAdapter, and a header view above the list carries a title, an
 * underlined link that opens a rules dialog, and a note. Tapping a ticket copies its fields both
 * into the shared AppSession singleton and into intent extras, then opens
 * CommonTicketPayConfirmActivity. The slanted label at the top right opens CinemaDetailActivity.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.CityListAdapter;
import cn.ellator.film.data.FilmCommentResponse;
import cn.ellator.film.data.model.FilmExtendInfo;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.StringFetchTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CinemaCommonTicketsListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TaskCallback {

    private Button closeButton;
    private TextView titleText;
    private MainMenuController sessionHelper;
    private StringFetchTask ticketTask;
    private ProgressDialog progressDialog;
    /**
     * Set only by onResult; onFinished treats null as a request that produced no reply.
     */
    private FilmCommentResponse response;
    private FinishReceiverRegistrar loader;

    private ListView ticketList;
    private LayoutInflater inflater;
    private InclinedTextView slantedLabel;
    private RelativeLayout backLayout;
    private RelativeLayout hiddenLayout;
    private TextView headerTitle;
    private TextView headerRules;
    private TextView headerNote;
    private RelativeLayout headerLayout;
    private CityListAdapter ticketAdapter;
    /**
     * Raw list of FilmExtendInfo taken from the reply; onItemClick indexes it after shifting past
     * the header.
     */
    private List tickets;

    private void initLoader() {
        loader = new FinishReceiverRegistrar(this);
        loader.register();
    }

    private void initSessionHelper() {
        sessionHelper = new MainMenuController(this);
        sessionHelper.bindViews();
        // The cinema tab is disabled here and selected again in onResume.
        sessionHelper.disableCinemaTab();
    }

    private void bindTopViews() {
        titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
        // The title comes from AppSession and is also forwarded as the "commonTitle" extra when a
        // ticket is chosen.
        titleText.setText(AppSession.getInstance().getCommonTitle());

        backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
        backLayout.setOnClickListener(this);

        closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
        closeButton.setOnClickListener(this);
    }

    private void bindHeaderViews() {
        slantedLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
        slantedLabel.setText("     影院详情");
        slantedLabel.setOnClickListener(this);

        hiddenLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
        // Unlike the other screens, this layout is left visible and clickable.
        hiddenLayout.setOnClickListener(this);
    }

    private void bindListViews() {
        inflater = LayoutInflater.from(this);

        // Inflated with no parent, so the header gets its layout params only when the ListView
        // adds it.
        headerLayout = (RelativeLayout) inflater
                .inflate(LayoutIds.getCinemaCommonTicketsListHeaderLayoutLayout(), null);
        headerTitle = (TextView) headerLayout.findViewById(ViewIds.getIntentionContent());
        headerTitle.setText(StringIds.getNoSeatTicketString());
        headerRules = (TextView) headerLayout.findViewById(ViewIds.getIntentionContent2());
        headerRules.setText(StringIds.getCommonString());
        // setFlags replaces the paint's whole flag set with the underline flag.
        headerRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        headerRules.setVisibility(View.VISIBLE);
        // Clicks here reach onClick under this header text view's id, which opens the rules
        // dialog.
        headerRules.setOnClickListener(this);
        headerNote = (TextView) headerLayout.findViewById(ViewIds.getIntentionContent3());
        headerNote.setText(StringIds.getSeeFilmString());
        headerNote.setVisibility(View.VISIBLE);

        ticketList = (ListView) findViewById(ViewIds.getCinemaCommonList());
        // The header is added before setAdapter, which happens later in onResult; older ListView
        // versions reject headers added after an adapter. It also takes position 0, which is why
        // onItemClick subtracts one.
        ticketList.addHeaderView(headerLayout);

        // onCreate is the only place the fetch starts, so the list loads once per screen instance.
        ticketTask = new StringFetchTask(AppSession.getInstance().getCinemaNo(), this);
        progressDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(
                StringIds.getPromptString()), getResources().getString(StringIds.getLoadingString()),
                ticketTask);
        ticketTask.start();

        ticketList.setOnItemClickListener(this);
    }

    private void showRulesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(StringIds.getCommonString())
                .setMessage(StringIds.getCommonDetailString())
                .setPositiveButton(StringIds.getOkString(), new NoopDialogClickListener(this))
                .create().show();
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
        response = (FilmCommentResponse) result;

        // On code "0" a new adapter is built over the reply's tickets; any other code shows the
        // server's message and leaves the list with only its header.
        if ("0".equals(response.head.code)) {
            tickets = response.tickets;

            ticketAdapter = new CityListAdapter(this, tickets);
            ticketList.setAdapter(ticketAdapter);
        } else {
            Toast.makeText(this, response.head.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
            finish();
        } else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
            startActivity(new Intent().setClass(this, CinemaDetailActivity.class));
        } else if (id == ViewIds.getIntentionContent2()) {
            showRulesDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.getEllatorCinemaCommonTicketsListLayout());

        initLoader();
        initSessionHelper();

        bindTopViews();
        bindHeaderViews();
        bindListViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with loader.register in initLoader.
        loader.unregister();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug("zyh", "position===>" + position);
        // The list has a header view at position 0
        position = position - 1;

        // Example: a tap on the first ticket arrives as position 1 and becomes index 0; a tap on
        // the header arrives as 0, becomes -1 and is ignored.
        if (position < 0) {
            return;
        }

        Intent intent = new Intent();

        // The chosen ticket's type, name, price, number and count are stored in the shared
        // AppSession, while number, type, range, rangeList and memo also travel as extras.
        AppSession.getInstance().setTicketType(((FilmExtendInfo) tickets.get(position)).ticketType);
        AppSession.getInstance().setTicketName(((FilmExtendInfo) tickets.get(position)).ticketName);
        AppSession.getInstance().setPrice(((FilmExtendInfo) tickets.get(position)).price);
        AppSession.getInstance().setTicketNo(((FilmExtendInfo) tickets.get(position)).ticketNo);
        AppSession.getInstance().setTicketInfo(((FilmExtendInfo) tickets.get(position)).ticketCount);
        intent.setClass(this, CommonTicketPayConfirmActivity.class);

        intent.putExtra("range", ((FilmExtendInfo) tickets.get(position)).range);
        // The cast needs the runtime list to be Serializable; otherwise it throws
        // ClassCastException before the next screen opens.
        intent.putExtra("rangeList", (Serializable) ((FilmExtendInfo) tickets.get(position)).rangeList);

        List rangeList = new ArrayList();
        rangeList = ((FilmExtendInfo) tickets.get(position)).rangeList;

        // Logging only; the loop prints each range entry and changes nothing that is sent.
        Logger.info("wqy", "rangeList.size()===>" + rangeList.size());
        for (int i = 0; i < rangeList.size(); i++) {
            Logger.info("wqy", "rangeList===>" + (String) rangeList.get(i));
        }

        // actNo is sent empty, and orderType as the fixed value 1, for every ticket on this
        // screen.
        intent.putExtra("actNo", "");
        intent.putExtra("ticketNo", ((FilmExtendInfo) tickets.get(position)).ticketNo);
        intent.putExtra("ticketType", ((FilmExtendInfo) tickets.get(position)).ticketType);
        intent.putExtra("orderType", 1);
        intent.putExtra("commonTitle", AppSession.getInstance().getCommonTitle());
        intent.putExtra("memo", ((FilmExtendInfo) tickets.get(position)).memo);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every return, refreshing the city state and reselecting the cinema tab.
        super.onResume();
        sessionHelper.refreshCityState();
        sessionHelper.selectCinemaTab();
    }
}
