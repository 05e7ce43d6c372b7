/*
 * Lets the user change a password, either for the account or, when the launching intent's "from"
 * extra is "card", for a stored membership card. onCreate registers the finish receiver, sets up
 * the bottom menu and binds the views; the confirm button leads to submitForm, which checks the
 * three fields and starts one of two background tasks behind a cancelable progress dialog. The
 * account task reports straight to this activity: onResult stores the reply, toasts it and closes
 * the screen on code "0", and onFinished dismisses the dialog and warns when no reply was stored.
 * The card task is given a ChangePwdCallback built around this activity instead.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.IntStringsTask;
import cn.ellator.film.task.SixStringCallTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import java.util.Map;

public class ChangePwdActivity extends Activity implements View.OnClickListener, TaskCallback {

    private Button closeButton;
    private EditText originalPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button submitButton;
    private InclinedTextView slantedLabel;
    private RelativeLayout backLayout;
    private RelativeLayout hiddenLayout;
    /**
     * Registered in initLoader and unregistered in onDestroy; the two calls must stay paired.
     */
    private FinishReceiverRegistrar loader;
    private MainMenuController sessionHelper;
    private IntStringsTask changePwdTask;
    ProgressDialog progressDialog;
    /**
     * Set only by onResult; onFinished treats null as a request that produced no reply.
     */
    Pagination response;
    private TextView titleText;

    private String originalPwd;
    private String newPwd;
    private String confirmPwd;
    private String fromSource;
    private SixStringCallTask cardChangeTask;
    /**
     * Encoded new card password, kept on the instance rather than as a local; only the card path
     * assigns it.
     */
    String encryptedNewPwd;

    private void initLoader() {
        loader = new FinishReceiverRegistrar(this);
        loader.register();
    }

    /**
     * The more tab is disabled here, while onResume selects it each time the screen comes back to
     * the front.
     */
    private void initSessionHelper() {
        sessionHelper = new MainMenuController(this);
        sessionHelper.bindViews();
        sessionHelper.disableMoreTab();
    }

    private void bindTopViews() {
        slantedLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
        slantedLabel.setOnClickListener(this);

        // Hidden at once, yet it still gets the click listener, so onClick keeps a branch for it.
        hiddenLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
        hiddenLayout.setVisibility(View.GONE);
        hiddenLayout.setOnClickListener(this);
    }

    private void bindHeaderViews() {
        titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
        titleText.setText(StringIds.getChangePwdString());

        backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
        backLayout.setOnClickListener(this);

        closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
        closeButton.setOnClickListener(this);
    }

    private void bindFormViews() {
        originalPwdInput = (EditText) findViewById(ViewIds.getOldPwd());
        newPwdInput = (EditText) findViewById(ViewIds.getNewPwd());
        confirmPwdInput = (EditText) findViewById(ViewIds.getNewPwdConfirm());

        submitButton = (Button) findViewById(ViewIds.getChangeConfirm());
        submitButton.setOnClickListener(this);
        fromSource = getIntent().getStringExtra("from");

        // Only the card path swaps in card-specific hints; otherwise the layout's own hints stay.
        if(fromSource != null && fromSource.equals("card")){
            originalPwdInput.setHint("会员卡的原始密码");
            newPwdInput.setHint("密码由6-16位数字、字母或符号组成");
            confirmPwdInput.setHint("请于上面保持一致");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first problem, so only one field shows an error
     * at a time; a field holding only spaces counts as empty, while non-empty values are sent as
     * typed, spaces included.
     */
    private void submitForm() {
        originalPwd = originalPwdInput.getText().toString();
        newPwd = newPwdInput.getText().toString();
        confirmPwd = confirmPwdInput.getText().toString();

        if (originalPwd == null || "".equals(originalPwd.trim())) {
            originalPwdInput.setError(getString(StringIds.getPutOldPwdString()));
            return;
        }

        if (newPwd == null || "".equals(newPwd.trim())) {
            newPwdInput.setError(getString(StringIds.getPutNewPwdString()));
            return;
        }

        if (confirmPwd == null || "".equals(confirmPwd.trim())) {
            confirmPwdInput.setError(getString(StringIds.getPutFixPwdString()));
            return;
        }

        // The match is exact and case-sensitive: "Abc" against "abc" puts an error on the confirm
        // field and nothing is sent.
        if (!newPwd.equals(confirmPwd)) {
            confirmPwdInput.setError(getString(StringIds.getPwdFailString()));
            return;
        }
        confirmPwd = confirmPwdInput.getText().toString();

        if(fromSource != null && fromSource.equals("card")){
            Map cardMap = AppStorage.getCardInfo(ChangePwdActivity.this);
            String cardNo = (String) cardMap.get("CardNo");
            String cinemaNo = (String) cardMap.get("CinemaNo");
            // Concatenating with "" turns the stored user id into text for both the signature and
            // the task.
            String userId = AppStorage.getUserId(this) + "";
            String encryptedOldPwd = CommonUtils.reverseAndRotate(originalPwd);
             encryptedNewPwd = CommonUtils.reverseAndRotate(newPwd);
            // Request signature over the card data and both encoded passwords
            StringBuffer sb = new StringBuffer();
            // Field order matters for the digest: card number, cinema number, user id, encoded
            // old, encoded new, then "a"; a null card value is appended as the text "null". The
            // whole string is lowercased before hashing and the hex digest is lowercased again.
            sb.append(cardNo).append(cinemaNo).append(userId).append(encryptedOldPwd).append(encryptedNewPwd).append("a");
            String hashCode = CommonUtils.md5(sb.toString().toLowerCase()).toLowerCase();
            cardChangeTask = new SixStringCallTask(cardNo, cinemaNo, userId, encryptedOldPwd, encryptedNewPwd, hashCode, new ChangePwdCallback(this));
            // The dialog receives the task and is shown before start, so it is up for the whole
            // request.
            progressDialog = AppUtils.showCancelableProgressDialog(this,
                    getResources().getString(StringIds.getPromptString()),
                    getResources().getString(StringIds.getLoadingString()), cardChangeTask);
            cardChangeTask.start();
        }else{
            // The account path passes the numeric user id and both passwords as typed, with no
            // encoding or signature, and names this activity as the callback.
            changePwdTask = new IntStringsTask(AppStorage.getUserId(this), originalPwd, newPwd, this);
            progressDialog = AppUtils.showCancelableProgressDialog(this,
                    getResources().getString(StringIds.getPromptString()),
                    getResources().getString(StringIds.getLoadingString()), changePwdTask);
            changePwdTask.start();
        }
    }

    @Override
    public void onFinished() {
        // Dismisses only a dialog that is still showing, since the user may already have cancelled
        // it.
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
        // Stored so onFinished can tell that a reply arrived.
        response = (Pagination) result;

        // Code "0" means success: the user is told and the screen closes; any other code shows the
        // server's message and keeps the form for another try.
        if ("0".equals(response.code)) {
            Toast.makeText(this, StringIds.getPwdChangeOkString(), Toast.LENGTH_SHORT).show();

            finish();
        } else {
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button and its layout close the screen, the slanted label and its layout open
        // UpcomingPageActivity, and the confirm button submits.
        int id = v.getId();
        if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
            finish();
        } else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
            startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
        } else if (id == ViewIds.getChangeConfirm()) {
            submitForm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.getEllatorChangePwdLayout());

        initLoader();
        initSessionHelper();

        bindTopViews();
        bindHeaderViews();
        bindFormViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, re-reading the city state and reselecting the more
        // tab that initSessionHelper disabled.
        sessionHelper.refreshCityState();
        sessionHelper.selectMoreTab();
    }
}
