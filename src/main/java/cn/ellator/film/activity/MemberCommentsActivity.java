/*
 * Shows and posts comments for either a film or a cinema, chosen by the "commentsType" intent
 * extra. A header view holds the rating bar, the text box and the post and clear buttons, and a
 * footer offers more pages. Comments are fetched 20 per page into one list that the adapter shows.
 * Posting needs a logged-in user and goes through a FloatRateTask; a successful post starts a
 * fresh page-1 fetch, and the pendingPost flag tells onResult to replace the list rather than
 * append to it. Fetch and post tasks report through the same onResult and onFinished and are told
 * apart by reply type.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.view.InclinedTextView;
import cn.ellator.film.adapter.PersonalInfoAdapter;
import cn.ellator.film.data.CommentPage;
import cn.ellator.film.data.PriceInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.FloatRateTask;
import cn.ellator.film.task.StringIntIntTask;
import cn.ellator.film.task.StringIntPairQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MemberCommentsActivity extends Activity implements
		View.OnClickListener, TaskCallback {

	private FinishReceiverRegistrar activityHelper;

	private TextView titleView;
	private Button backButton;
	private InclinedTextView slantedTitle;
	private RelativeLayout backLayout;
	private RelativeLayout headerView;
	private RelativeLayout backgroundLayout;
	private LayoutInflater inflater;
	/**
	 * commentList, the footers, currentPage, filmNo and the task fields have package access, so
	 * other classes in this package can reach them.
	 */
	ListView commentList;
	private PersonalInfoAdapter commentAdapter;
	// 影片评论的获取
	StringIntPairQueryTask filmCommentsTask;
	/*** 进度对话框 */
	private ProgressDialog loadingDialog;
	private EditText commentInput;
	private Button submitButton;
	private Button clearButton;
	private FloatRateTask postCommentTask;
	private RatingBar ratingBar;
	private PriceInfo postResult;
	RelativeLayout loadingFooter;
	RelativeLayout moreFooter;
	// 当前页
	int currentPage;
	/**
	 * Page count from the previous page reply: onResult compares against it before overwriting it,
	 * so during each reply it holds the earlier count.
	 */
	private int totalPages;
	/**
	 * Holds the comments shown: page 1 again after a post, and every page appended after it. The
	 * list's adapter watches this list.
	 */
	private List comments = new ArrayList();
	private List pageComments;
	/**
	 * Set by every CommentPage reply and never cleared; together with postResult it decides the
	 * network toast in onFinished.
	 */
	private CommentPage commentsResult;
	/**
	 * Read from the intent in both initTitle and initCommentList; the extra must be present, since
	 * equals is called on it.
	 */
	String commentsType;
	StringIntIntTask cinemaCommentsTask;

	// 是否刷新列表评论的信息标记
	boolean pendingPost = false;
	private Intent intent;
	String filmNo;
	private Bitmap backgroundBitmap;

	/**
	 * initTitle runs before initTitleViews because it sets commentsType, which initTitleViews
	 * reads; initCommentList runs last and starts the first fetch once every view exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.getEllatorMemberCommentsLayout());
		initActivityHelper();
		initTitle();
		initTitleViews();
		initCommentList();
	}

	private void initActivityHelper() {
		activityHelper = new FinishReceiverRegistrar(this);
		activityHelper.register();
	}

	private void initCommentList() {
		inflater = LayoutInflater.from(this);
		intent = this.getIntent();
		commentsType = intent.getStringExtra("commentsType");

		backgroundLayout = (RelativeLayout) findViewById(ViewIds
				.getMemberCommenLayout());

		// Header and footers are inflated without a parent so that they can be added to the list
		// as header and footer views.
		headerView = (RelativeLayout) inflater.inflate(LayoutIds
				.getMemberCommentsHeaderLayoutLayout(), null);

		loadingFooter = (RelativeLayout) inflater.inflate(LayoutIds
				.getListDialogLoadingLayout(), null);
		moreFooter = (RelativeLayout) inflater.inflate(LayoutIds
				.getListFootLayoutLayout(), null);

		ratingBar = (RatingBar) headerView.findViewById(ViewIds
				.getMovieRatingBar());
		commentInput = (EditText) headerView.findViewById(ViewIds
				.getCommentsContentAlt());
		clearButton = (Button) headerView
				.findViewById(ViewIds.getEmptyBtn());
		clearButton.setOnClickListener(this);
		submitButton = (Button) headerView.findViewById(ViewIds.getPostBtn());
		submitButton.setOnClickListener(this);

		moreFooter.setOnClickListener(new MemberCommentsLoadMoreListener(this));

		commentList = (ListView) findViewById(ViewIds.getCommentsList());
		// Header and footer are added before setAdapter, because ListView on platform levels below
		// API 19 accepts addHeaderView only before an adapter is set.
		commentList.addHeaderView(headerView);
		commentList.addFooterView(moreFooter);

		if (comments != null) {
			// The adapter gets the same list object that later pages are appended to, so
			// notifyDataSetChanged is enough to show them.
			commentAdapter = new PersonalInfoAdapter(this, comments);
			commentList.setAdapter(commentAdapter);
		}

		if (commentsType.equals("film")) {
			filmNo = this.getIntent().getStringExtra("filmNo");
			// For film comments "filmType" must also be present; any value other than "upComing"
			// uses the bitmap of the film that is showing.
			if (intent.getStringExtra("filmType").equals("upComing")) {

				backgroundBitmap = AppSession.getInstance()
						.getUpcomingFilmBitmap();
				// When the session holds no bitmap, the boot-screen drawable is used as the
				// background.
				if (backgroundBitmap != null) {
					backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
							backgroundBitmap));
				} else {
					backgroundLayout.setBackgroundResource(DrawableIds
							.getEllatorMovieBootScreen());
				}
			} else {
				backgroundBitmap = AppSession.getInstance().getShowingFilmBitmap();
				if (backgroundBitmap != null) {
					backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
							backgroundBitmap));
				} else {
					backgroundLayout.setBackgroundResource(DrawableIds
							.getEllatorMovieBootScreen());
				}
			}
			// 根据影片编号获取评论
			currentPage = 1;
			Logger.debug("dbg", "filmNo===>" + filmNo);
			// Asks for page 1 at 20 comments per page; the cinema branch below uses the same sizes
			// with the session's cinema number.
			filmCommentsTask = new StringIntPairQueryTask(filmNo,
					20, currentPage,
					MemberCommentsActivity.this);

			loadingDialog = AppUtils
					.showCancelableProgressDialog(
							MemberCommentsActivity.this,
							getResources().getString(StringIds.getPromptString()),
							getResources().getString(StringIds.getLoadingString()),
							filmCommentsTask);
			filmCommentsTask.start();
		} else if (commentsType.equals("cinema")) {
			currentPage = 1;
			cinemaCommentsTask = new StringIntIntTask(AppSession
					.getInstance().getCinemaNo(), 20, currentPage,
					this);
			loadingDialog = AppUtils
					.showCancelableProgressDialog(this,
							getResources().getString(StringIds.getPromptString()),
							getResources().getString(
									StringIds.getLoadingString()),
							cinemaCommentsTask);
			cinemaCommentsTask.start();
		}
	}

	private void initTitle() {
		commentsType = this.getIntent().getStringExtra("commentsType");
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		if (commentsType.equals("film")) {
			titleView.setText(StringIds.getFilmCommentString());
		} else {
			titleView.setText(StringIds.getCinemaCommentString());
		}

		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
	}

	/**
	 * The corner label's text depends on the comment type, and in onClick it simply finishes this
	 * screen to return to the detail page.
	 */
	private void initTitleViews() {

		slantedTitle = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		if (commentsType.equals("film")) {
			slantedTitle.setText("     影片详情");
		} else {
			slantedTitle.setText("     影院详情");
		}
		slantedTitle.setOnClickListener(this);
		backLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());

		backLayout.setOnClickListener(this);
	}

	/**
	 * 提交评论
	 */
	private void submitComment() {
		// A stored user id of -1 means no one is logged in: a user with a third-party id is sent
		// to phone binding, any other user to a login screen, and nothing is posted.
		if (AppStorage.getUserId(this) == -1) {
			if (AppStorage.getThirdUserId(this) != -1) {
				startActivity(new Intent(this, ThirdPhoneBindActivity.class));
			} else {
				if ("vendor".equals("library")) {
					startActivity(new Intent().setClass(this,
							LoginLibraryActivity.class));
				} else {
					this.startActivity(new Intent().setClass(this,
							LoginPageActivity.class));
				}
			}

		} else {
			// A rating of 0 shows the score prompt, and text shorter than 5 characters shows the
			// length prompt; the task starts only when both checks pass.
			if (ratingBar.getRating() <= 0) {
				Toast.makeText(MemberCommentsActivity.this,
						StringIds.getPutScoreString(), Toast.LENGTH_SHORT)
						.show();
			} else if (commentInput.getText().toString().length() < 5) {
				Toast.makeText(MemberCommentsActivity.this,
						StringIds.getMore5WordsString(), Toast.LENGTH_SHORT)
						.show();
			} else {
				if (commentsType.equals("film")) {
					// The rating is doubled before sending, so 3.5 stars becomes 7.0. Type 1 marks
					// a film comment, while the cinema branch sends type 2 with the session's
					// cinema number; the text goes through CommonUtils.encode first.
					postCommentTask = new FloatRateTask(AppStorage
							.getUserId(this), filmNo, "", CommonUtils
							.encode(commentInput.getText()
									.toString()), 1, ratingBar.getRating() * 2,
							MemberCommentsActivity.this);

					loadingDialog = AppUtils
							.showCancelableProgressDialog(
									MemberCommentsActivity.this,
									getResources().getString(
											StringIds.getPromptString()),
									getResources().getString(
											StringIds.getLoadingString()),
									postCommentTask);
					postCommentTask.start();
					// The box is cleared only after the task has been built with its text, so the
					// posted text is kept.
					commentInput.setText("");
				} else {
					postCommentTask = new FloatRateTask(AppStorage
							.getUserId(this), AppSession
							.getInstance().getCinemaNo(), "", CommonUtils
							.encode(commentInput.getText()
									.toString()), 2, 2 * ratingBar.getRating(),
							MemberCommentsActivity.this);

					loadingDialog = AppUtils
							.showCancelableProgressDialog(
									MemberCommentsActivity.this,
									getResources().getString(
											StringIds.getPromptString()),
									getResources().getString(
											StringIds.getLoadingString()),
									postCommentTask);
					postCommentTask.start();
					commentInput.setText("");
				}
				// Set once a valid post starts, so the page-1 fetch after a successful post
				// replaces the list; a rejected post clears it again in onResult.
				pendingPost = true;
			}
		}
	}

	@Override
	public void onFinished() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// Both result fields keep their last reply, so the footer removal and the toast happen
		// only while no reply of either kind has arrived.
		if (postResult == null && commentsResult == null) {
			commentList.removeFooterView(moreFooter);
			Toast.makeText(MemberCommentsActivity.this,
					StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onResult(Object result) {
		if (result instanceof CommentPage) {
			commentsResult = (CommentPage) result;
			if ("0".equals(commentsResult.head.code)) {
				Logger.debug("dbg", "flag===>" + pendingPost);
				// After a post, comments holds page 1 again, shown through a new adapter, and
				// paging restarts at page 1.
				if (pendingPost) {
					pageComments = commentsResult.comments;
					comments.clear();
					comments.addAll(pageComments);
					commentAdapter = new PersonalInfoAdapter(
							MemberCommentsActivity.this, comments);
					commentList.setAdapter(commentAdapter);
					currentPage = 1;
					pendingPost = false;

					commentList.removeFooterView(moreFooter);
					// With one page the footer stays removed, for example when pageCount is 1;
					// with more pages it is added back.
					if (commentsResult.pageCount > 1) {
						commentList.addFooterView(moreFooter);
					}

				} else {
					// Trace with pageCount 3 and totalPages 0 at the start: page 1 keeps the
					// footer, skips the re-add because 1 < 0 is false, then sets totalPages to 3;
					// at page 3 the page equals pageCount, so the footer is removed and not added
					// back, because 3 < 3 is false.
					if (currentPage == commentsResult.pageCount) {
						// 如果加载到最后一页，则删除列表尾部加载更多控件
						commentList.removeFooterView(moreFooter);
					}
					if (commentsResult.comments.size() <= 0) {
						// 如果加载到最后一页，则删除列表尾部加载更多控件
						commentList.removeFooterView(moreFooter);
					}
					commentList.removeFooterView(loadingFooter);

					// totalPages still holds the previous reply's count here, because it is
					// updated only below.
					if (currentPage < totalPages) {
						commentList.addFooterView(moreFooter);
					}

					totalPages = commentsResult.pageCount;
					pageComments = commentsResult.comments;
					comments.addAll(pageComments);
					// A notify is enough because the adapter holds this same list object.
					commentAdapter.notifyDataSetChanged();
				}
				commentInput.clearFocus();
				commentInput.setFocusable(true);

			} else {
				// On a non-zero code the footer for more pages is removed before the server
				// message is shown.
				commentList.removeFooterView(moreFooter);

				Toast.makeText(MemberCommentsActivity.this,
						commentsResult.head.message, Toast.LENGTH_SHORT).show();
			}
		} else if (result instanceof PriceInfo) {
			postResult = (PriceInfo) result;
			if ("0".equals(postResult.head.code)) {
				// The refetch shows no progress dialog, and because pendingPost is still set, its
				// CommentPage reply takes the replace branch above.
				if (commentsType.equals("film")) {
					filmCommentsTask = new StringIntPairQueryTask(filmNo,
							20, 1, this);
					filmCommentsTask.start();
				} else {
					cinemaCommentsTask = new StringIntIntTask(AppSession
							.getInstance().getCinemaNo(), 20, 1,
							this);
					cinemaCommentsTask.start();
				}

			} else {
				// Clearing the flag means the next page reply appends again instead of replacing
				// the list.
				pendingPost = false;
				Toast.makeText(MemberCommentsActivity.this,
						postResult.head.message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()) {
			this.finish();
		} else if (id == ViewIds.getRightUpTxt()
				|| id == ViewIds.getRightUpButtonLayout()) {
			// The corner label and its layout both finish this screen, returning to the detail
			// page it was opened from.
			finish();
		} else if (id == ViewIds.getPostBtn()) {
			submitComment();
		} else if (id == ViewIds.getEmptyBtn()) {
			commentInput.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityHelper.unregister();
	}
}
