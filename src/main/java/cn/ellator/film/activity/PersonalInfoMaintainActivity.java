/*
 * Lets a signed-in user edit their nickname, email, gender, birthday and avatar. onCreate fills
 * the form from AppStorage, reformatting the stored birthday, and maps the "imageNo" extra to a
 * built-in avatar. Saving validates the name and email, then runs a SeatQueryTask behind a
 * cancelable progress dialog. This activity is that task's callback: onFinished closes the dialog
 * and onResult either finishes the page or shows the server message. A cropped camera or gallery
 * photo can also be shown as the avatar through onActivityResult.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.SeatQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalInfoMaintainActivity extends Activity implements
		View.OnClickListener, TaskCallback {
	private TextView titleView, accountView, changePhoneView;
	private Button backButton, changeAvatarButton, changePwdButton, submitButton;
	private RelativeLayout backLayout;
	private RelativeLayout avatarPickerView, upcomingLayout;
	
	private MainMenuController personalInfoHelper;
	EditText birthdayEdit;
	private InclinedTextView upcomingView;
	private EditText nameEdit, emailEdit, genderEdit;
	/**
	 * Gender code: 1 male, 0 female, -1 unknown. It doubles as the checked index in the gender
	 * dialog, whose items are ordered female, male.
	 */
	int sexId = 0;
	private GridView avatarGrid;
	private LayoutInflater layoutInflater;
	private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(
			this);
	private ProgressDialog progressDialog;

	ArrayList<HashMap> gridItems;
	ImageView avatarImage;
	/**
	 * Avatar number sent with the save request; 1..24 and 204..224 map to built-in images,
	 * anything else shows the default background.
	 */
	int imageNo = -1;
	/**
	 * Holds 45 drawables: numbers 1..24 at indexes 0..23, then 204..224 at indexes 24..44;
	 * buildGridItems uses the same order for the grid.
	 */
	public static int[] avatarResIds = { DrawableIds.getEllator1(),
			DrawableIds.getEllator2(), DrawableIds.getEllator3(),
			DrawableIds.getEllator4(), DrawableIds.getEllator5(),
			DrawableIds.getEllator6(), DrawableIds.getEllator7(),
			DrawableIds.getEllator8(), DrawableIds.getEllator9(),
			DrawableIds.getEllator10(), DrawableIds.getEllator11(),
			DrawableIds.getEllator12(), DrawableIds.getEllator13(),
			DrawableIds.getEllator14(), DrawableIds.getEllator15(),
			DrawableIds.getEllator16(), DrawableIds.getEllator17(),
			DrawableIds.getEllator18(), DrawableIds.getEllator19(),
			DrawableIds.getEllator20(), DrawableIds.getEllator21(),
			DrawableIds.getEllator22(), DrawableIds.getEllator23(),
			DrawableIds.getEllator24(), DrawableIds.getEllator204(),
			DrawableIds.getEllator205(), DrawableIds.getEllator206(),
			DrawableIds.getEllator207(), DrawableIds.getEllator208(),
			DrawableIds.getEllator209(), DrawableIds.getEllator210(),
			DrawableIds.getEllator211(), DrawableIds.getEllator212(),
			DrawableIds.getEllator213(), DrawableIds.getEllator214(),
			DrawableIds.getEllator215(), DrawableIds.getEllator216(),
			DrawableIds.getEllator217(), DrawableIds.getEllator218(),
			DrawableIds.getEllator219(), DrawableIds.getEllator220(),
			DrawableIds.getEllator221(), DrawableIds.getEllator222(),
			DrawableIds.getEllator223(), DrawableIds.getEllator224() };
	private FinishReceiverRegistrar sessionHelper;
	private String nameText, emailText, birthdayText;
	private SeatQueryTask saveTask;
	AlertDialog avatarDialog;

	/**
	 * Code 2 is shown as unknown and rewritten to -1, so the save request and the gender dialog
	 * only ever see 1, 0 or -1.
	 */
	void showGender(int sexId) {

		switch (sexId) {
		case 1:
			genderEdit.setText("男");
			break;
		case 0:
			genderEdit.setText("女");
			break;
		case 2:
			genderEdit.setText("未知");
			this.sexId = -1;
			break;
		case -1:
			genderEdit.setText("未知");
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the Bitmap that the crop activity returns under "data" because startCrop asks for
	 * return-data.
	 */
	private void setAvatarFromIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Bitmap photo = (Bitmap) bundle.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(photo);
			avatarImage.setBackgroundDrawable(drawable);
		}
	}

	private void initSessionHelper() {

		sessionHelper = new FinishReceiverRegistrar(this);
		sessionHelper.register();
	}

	private void initPersonalHelper() {

		personalInfoHelper = new MainMenuController(this);
		personalInfoHelper.bindViews();
		personalInfoHelper.disableMoreTab();
	}

	private void initUpcomingViews() {
		upcomingView = (InclinedTextView) findViewById(ViewIds
				.getRightUpTxt());
		upcomingView.setOnClickListener(this);
		upcomingLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		// 隐藏即将上映
		upcomingLayout.setVisibility(View.GONE);
		upcomingLayout.setOnClickListener(this);
	}

	private void initHeader() {

		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleView.setText(StringIds.getPersonalMaintainString());
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);

	}

	private void initContent() {

		layoutInflater = LayoutInflater.from(this);
		avatarPickerView = (RelativeLayout) layoutInflater.inflate(
				LayoutIds.getPortraitGridViewLayout(), null);
		avatarGrid = (GridView) avatarPickerView.findViewById(ViewIds
				.getPortraitGridView());

		// Each grid row maps its "row1" drawable id onto the item's ImageView, so a grid position
		// equals its index in avatarResIds.
		SimpleAdapter datas = new SimpleAdapter(this, buildGridItems(),
				LayoutIds.getGridViewItemLayout(), new String[] { "row1" },
				new int[] { ViewIds.getImageView() });
		avatarGrid.setAdapter(datas);
		avatarGrid.setOnItemClickListener(new AvatarItemClickListener(this));

		avatarImage = (ImageView) findViewById(ViewIds.getAvatarPic());
		imageNo = getIntent().getIntExtra("imageNo", -1);
		if (imageNo >= 1 && imageNo <= 24) {// 总共24个头像
			avatarImage.setImageResource(avatarResIds[imageNo - 1]);
		} else if (imageNo >= 204 && imageNo <= 224) {
			// Maps 204..224 onto indexes 24..44, e.g. 204 - 1 - 179 = 24, which holds the 204
			// drawable.
			avatarImage.setImageResource(avatarResIds[imageNo - 1 - 179]);
		} else {
			avatarImage.setImageResource(DrawableIds
					.getEllatorMovieDefaultPersonalBg());
		}
		changeAvatarButton = (Button) findViewById(ViewIds.getChangeAvatar());
		changeAvatarButton.setOnClickListener(this);
		changePwdButton = (Button) findViewById(ViewIds.getChangePwd());
		changePwdButton.setOnClickListener(this);

		if("ellator".equals("ellator")){// 显示修改密码
			changePwdButton.setVisibility(View.VISIBLE);
		}
		
		accountView = (TextView) findViewById(ViewIds.getBindedPhone());
		String phoneNum = AppStorage.getPhoneNum(this);
		accountView.setText(phoneNum);
		changePhoneView = (TextView) findViewById(ViewIds.getChangePhone());
		changePhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changePhoneView.setOnClickListener(this);

		nameEdit = (EditText) findViewById(ViewIds.getNickName());
		String nick = AppStorage.getNickName(this);
		nameEdit.setText(nick);

		emailEdit = (EditText) findViewById(ViewIds.getRegisterEmail());
		String email = AppStorage.getEmail(this);
		emailEdit.setText(email);
		genderEdit = (EditText) findViewById(ViewIds.getSexSelect());
		genderEdit.setFocusable(false);
		genderEdit.setOnClickListener(this);
		sexId = AppStorage.getSex(this);
		Logger.info("kai", "sexId===>" + sexId);
		showGender(sexId);
		birthdayEdit = (EditText) findViewById(ViewIds.getBirthDate());
		birthdayEdit.setOnClickListener(this);

		String birthStr = AppStorage.getBirth(this);
		// A blank or missing birthday leaves the field empty.
		if (birthStr != null && !"".equals(birthStr.trim())) {// 用户有填写生日，进行相应的处理
			/*
			 * 服务器返回的生日格式：2012/02/29 00:00:00 处理格式为： 19900621
			 */
			try {

				// Turns "2012/02/29 00:00:00" into "20120229": str is "2012/02/29", str3 the year,
				// str4 the month "02", str2 the day "29".
				String str = birthStr.substring(0, birthStr.indexOf(" "));

				String str1 = str.substring(str.indexOf("/") + 1);
				String str2 = str1.substring(str1.indexOf("/") + 1);
				String str3 = str.substring(0, str.indexOf("/"));
				String str4 = str1.substring(0, str1.indexOf("/"));
				// Single-digit parts get a leading zero, e.g. "1990/6/21 ..." gives "19900621".
				try {//月份和日前面补0
					int x = Integer.parseInt(str2);
					int y = Integer.parseInt(str4);
					if(y<10){
						str4 = "0"+str4;
					}
					if(x<10){
						str2 = "0"+str2;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Logger.info("kai", "birthStr===>"+str);
				Logger.info("kai", "str1===>"+str1);
				Logger.info("kai", "str2===>"+str2);
				Logger.info("kai", "str3===>"+str3);
				Logger.info("kai", "str4===>"+str4);
				birthdayEdit.setText(str3+str4+str2);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		submitButton = (Button) findViewById(ViewIds.getSaveInfoBtn());
		submitButton.setOnClickListener(this);

	}
	private void showGenderDialog(){
		final String[] genders = new String[] { "女", "男" };
		
		// sexId: 1：男 0：女 -1：未知
		
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(genders, sexId,
						new ChoiceDialogListener(
								this))
				.create().show();
	}
	private void showAvatarDialog() {
		// The dialog is built once and reused, since avatarPickerView can belong to only one
		// parent view.
		if (avatarDialog == null) {
			avatarDialog = new AlertDialog.Builder(this)
					.setTitle(StringIds.getSelectHeadString())
					.setView(avatarPickerView).create();
		}
		avatarDialog.show();
	}
	
	/**
	 * Checks in order: a blank nickname marks the name field, an invalid email marks the email
	 * field, and only when both pass is the save started.
	 */
	private void saveInfo() {

		nameText = nameEdit.getText().toString();
		emailText = emailEdit.getText().toString();
		birthdayText = birthdayEdit.getText().toString();
		int uId = AppStorage.getUserId(this);
		if (nameText != null && !"".equals(nameText.trim())) {
			if (!AppUtils.isValidEmail(emailText)) {
				emailEdit
						.setError(getString(StringIds.getPutEmailString()));
			} else {
				/*
				 * 保存信息
				 */
				saveTask = new SeatQueryTask(uId, imageNo, nameText,
						emailText, birthdayText, sexId, this);
				// The task is passed to the dialog so that cancelling the dialog can act on the
				// running request.
				progressDialog = AppUtils
						.showCancelableProgressDialog(
								this,
								getResources()
										.getString(StringIds.getPromptString()),
								getResources().getString(
										StringIds.getLoadingString()),
								saveTask);
				saveTask.start();
			}

		} else {
			nameEdit.setError(getString(StringIds.getPutNickString()));
		}

	}

	@Override
	public void onFinished() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 150 x 150 and returned inline;
	 * request code 3 brings it back to onActivityResult.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);

	}

	@Override
	public void onResult(Object result) {
		// Code "0" means saved: a success toast and the page closes; otherwise the server message
		// is shown and the form stays open.
		Pagination page = (Pagination) result;
		if ("0".equals(page.code)) {// 保存成功
			Toast.makeText(this, StringIds.getPersonalMaintainOkString(), Toast.LENGTH_SHORT).show();
			finish();
		} else {// 保存失败
			Toast.makeText(this, page.message, Toast.LENGTH_SHORT).show();
		}
	}

	public List buildGridItems() {
		gridItems = new ArrayList();
		int size = avatarResIds.length;
		for (int i = 0; i < size; i++) {
			HashMap itemData = new HashMap();
			itemData.put("row1", avatarResIds[i]);
			gridItems.add(itemData);
		}
		return gridItems;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 is a gallery pick and code 2 a camera shot saved to ellator.jpg on external
		// storage; both go on to cropping. Code 3 is the crop result.
		switch (requestCode) {
		case 1:// 处理相册
			if (data != null) {
				// A cancelled pick returns null data, so cropping is skipped.
				startCrop(data.getData());// 裁剪
			}
			break;
		case 2:// 处理相机
			startCrop(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/ellator.jpg")));
			break;
		case 3:
			if (data != null) {
				setAvatarFromIntent(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()) {
			finish();
		} else if (id == ViewIds.getRightUpTxt()
				|| id == ViewIds.getRightUpButtonLayout()) {
			startActivity(new Intent().setClass(this,
					UpcomingPageActivity.class));
		} else if (id == ViewIds.getChangePhone()) {// 修改手机号码
			startActivity(new Intent().setClass(this,
					ChangePhoneNumActivity.class));
		} else if (id == ViewIds.getChangeAvatar()) {
			showAvatarDialog();
		} else if (id == ViewIds.getChangePwd()) {
			startActivity(new Intent().setClass(this,
					ChangePwdActivity.class));
		} else if (id == ViewIds.getSaveInfoBtn()) {
			saveInfo();
		} else if (id == ViewIds.getBirthDate()) {
			// Opens at 1 January 1990, since DatePickerDialog months count from 0.
			new DatePickerDialog(this, dateListener, 1990, 0, 1)
					.show();
		} else if (id == ViewIds.getSexSelect()) {
			showGenderDialog();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorPersonalInfoMaintainLayout());
		initSessionHelper();
		initPersonalHelper();
		initUpcomingViews();
		initHeader();
		initContent();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// 注销会话
		sessionHelper.unregister();

	}

	@Override
	protected void onResume() {
		super.onResume();
		personalInfoHelper.refreshCityState();
		personalInfoHelper.selectMoreTab();
		
	}
}
