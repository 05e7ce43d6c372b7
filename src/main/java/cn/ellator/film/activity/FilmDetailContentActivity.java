/*
 * Shows the details of one film, taking its data from one of two sources chosen by the "from"
 * intent extra. With "upComing" the fields, still URLs and video URLs come from intent extras;
 * otherwise they come from the AppSession singleton. initViews fills the texts, sets the poster
 * and background from a session bitmap, builds one inflated item per still, and picks the video
 * URL. A fetch thread is started with imageHandler, and the still items read imageCache by index
 * when they are built. Clicks switch between the short and full memo and actor texts, open the
 * comments screen, play the video, or go to ticket buying.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.AppSession;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.ImageFetchThread;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.ImageViewBorder;
import cn.ellator.film.view.InclinedTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影片详情界面.
 */
public class FilmDetailContentActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageViewBorder posterView;
	/**
	 * Its drawable switches between the up and down arrows as the memo expands and collapses.
	 */
	private ImageView memoToggle;
	private TextView titleView, filmNameText, scoreText, languageText,
			releaseDateText, filmTypeText, directorText, actorsText,
			shortMemoText, fullMemoText, fullActorsText;
	/**
	 * Passed to the comments screen and the cinema list as "filmNo" and "filmName".
	 */
	private String filmNo, filmName;
	private Button backButton, playButton, ticketButton;
	private RelativeLayout backLayout, hiddenLayout, backgroundLayout;
	private InclinedTextView hiddenTxt;

	private FinishReceiverRegistrar lifecycleHelper;

	/**
	 * Gets one inflated still item per URL, and is hidden when the still list is empty.
	 */
	LinearLayout stillsContainer;
	private LayoutInflater inflater;

	/**
	 * Replaced by the first entry of the video list when there is one; when there is none, the
	 * play button is hidden.
	 */
	private String videoUrl = "http://main.gslb.ku6.com/s1/Q6GUzZnhJH8dAfKK/1292957158674/7a7bc7ab32ed2f140fc25b09940ec5f0/1302074594656/v212/32/34/PfBId4XdQAqLg3DLD9VpIkA.f4v";

	 /**
	  * Set from the "isBack" extra in onResume; when true, the ticket button closes this screen
	  * instead of opening the cinema list.
	  */
	 private boolean fromBackPage;
	 private Bitmap leftBitmap,rightBitmap;
	 /**
	  * Either "upComing" or "hotFilm", sent to the comments screen as the "filmType" extra.
	  */
	 private String filmCategory;
	 private Intent intent;

	private void initLifecycleHelper() {
		this.lifecycleHelper = new FinishReceiverRegistrar(this);
		this.lifecycleHelper.register();
	}

	private void initTitleBar() {
		this.titleView = ((TextView) findViewById(ViewIds.getTopBarMiddleText()));
		this.titleView.setText(StringIds.getFilmDetailString());
		this.backLayout = ((RelativeLayout) findViewById(ViewIds
				.getLeftBtnLayout()));
		this.backLayout.setOnClickListener(this);
		this.backButton = ((Button) findViewById(ViewIds.getTopBarLeftButton()));
		this.backButton.setOnClickListener(this);

	}

	/**
	 * Turns the right-up label into the entry point for film comments; both the label and its
	 * layout lead to MemberCommentsActivity in onClick.
	 */
	private void initCommentViews() {

		this.hiddenTxt = (InclinedTextView) findViewById(ViewIds
				.getRightUpTxt());
		this.hiddenTxt.setText("     影片评论");
		this.hiddenTxt.setOnClickListener(this);
		this.hiddenLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		this.hiddenLayout.setOnClickListener(this);
	}

	/**
	 * The caller must supply a "from" extra: getStringExtra returns null when it is absent, and
	 * the equals call then throws.
	 */
	private void initViews() {

		// Created before any fetch thread starts, so the cache lookups in the still loops always
		// have a map to read.
		imageCache = new HashMap();

		inflater = LayoutInflater.from(this);
		this.memoToggle = ((ImageView) findViewById(ViewIds
				.getEllatorCcbFilmDetailTxtImg()));
		this.memoToggle.setOnClickListener(this);
		// 背景布局
		backgroundLayout = (RelativeLayout) findViewById(ViewIds
				.getFilmDetailLayout());
		this.posterView = ((ImageViewBorder) findViewById(ViewIds
				.getFilmDetailPic()));
		this.playButton = ((Button) findViewById(ViewIds.getPlayButton()));
		this.playButton.setOnClickListener(this);
		this.filmNameText = ((TextView) findViewById(ViewIds.getFilmNameAlt()));
		this.filmNameText.setSelected(true);
		this.scoreText = ((TextView) findViewById(ViewIds.getFilmGradeAlt()));
		this.languageText = ((TextView) findViewById(ViewIds.getShowCountry()));
		this.releaseDateText = ((TextView) findViewById(ViewIds.getShowDate()));
		this.filmTypeText = ((TextView) findViewById(ViewIds.getFilmTypeAlt()));
		this.directorText = ((TextView) findViewById(ViewIds.getDirectorName()));
		this.fullActorsText = ((TextView) findViewById(ViewIds
				.getPerformerNameTotal()));
		this.fullActorsText.setOnClickListener(this);
		this.actorsText = ((TextView) findViewById(ViewIds.getPerformerName()));
		this.actorsText.setOnClickListener(this);

		this.shortMemoText = ((TextView) findViewById(ViewIds
				.getFilmDetailContent()));
		this.fullMemoText = ((TextView) findViewById(ViewIds
				.getFilmDetailContentTotol()));
		this.ticketButton = ((Button) findViewById(ViewIds.getBuyTicketBtn()));
		this.ticketButton.setOnClickListener(this);

		this.stillsContainer = ((LinearLayout) findViewById(ViewIds
				.getPostLayout()));
		// Both bitmaps come from the same session getter, so the background and the poster frame
		// show the same image through separate BitmapDrawables. If it is null, both fall back to
		// the resource drawables.
		if(getIntent().getStringExtra("from").equals("upComing")){

			ticketButton.setVisibility(View.GONE);
			leftBitmap = AppSession.getInstance().getUpcomingPoster();
			rightBitmap = AppSession.getInstance().getUpcomingPoster();
			if(leftBitmap!=null && rightBitmap!=null){
			BitmapDrawable bmpDraw = new BitmapDrawable(leftBitmap);
			BitmapDrawable bmpDraw2 = new BitmapDrawable(rightBitmap);
			backgroundLayout.setBackgroundDrawable(bmpDraw);
			posterView.setBackgroundDrawable(bmpDraw2);
			}else{
				backgroundLayout
				.setBackgroundResource(DrawableIds
						.getEllatorMovieBootScreen());// 背景
				posterView
						.setBackgroundResource(DrawableIds
								.getEllatorMovieDefaultFilmBg());// 黑布
			}
		}else{
			leftBitmap = AppSession.getInstance().getHotFilmPoster();
			rightBitmap = AppSession.getInstance().getHotFilmPoster();
			if(leftBitmap!=null && rightBitmap!=null){
			BitmapDrawable bmpDraw = new BitmapDrawable(leftBitmap);
			BitmapDrawable bmpDraw2 = new BitmapDrawable(rightBitmap);
			backgroundLayout.setBackgroundDrawable(bmpDraw);
			posterView.setBackgroundDrawable(bmpDraw2);
			}else{
				backgroundLayout
				.setBackgroundResource(DrawableIds
						.getEllatorMovieBootScreen());// 背景
				posterView
						.setBackgroundResource(DrawableIds
								.getEllatorMovieDefaultFilmBg());// 黑布
			}
		}


		// Checks "from" again, this time to choose where the film data comes from.
		intent = getIntent();
		if (intent.getStringExtra("from").equals("upComing")) {
			filmCategory = "upComing";			
    	filmNo = intent.getStringExtra("filmNo");
    	// Both lists must be present in the extras, because size() is called on them below.
    	List<String> stillLists = (List) intent
    			.getSerializableExtra("stillLists");
    	List<String> videoLists = (List) intent
    			.getSerializableExtra("videoLists");
    	filmName = intent.getStringExtra("cName");		
		filmNameText.setText(filmName);
		// The score is a float extra with default 0.0, so 7.5f shows as "7.5" and a missing score
		// shows "0.0".
		scoreText.setText(new StringBuilder(String.valueOf(intent
				.getFloatExtra("score", 0.0f))).toString());
		languageText.setText(intent.getStringExtra("lang"));
		releaseDateText.setText(intent.getStringExtra("firstDate"));
		filmTypeText.setText(intent.getStringExtra("filmType"));
		directorText.setText(intent.getStringExtra("director"));
		actorsText.setText(intent.getStringExtra("actors"));
		fullActorsText.setText(intent.getStringExtra("actors"));
				
		// A 200-character memo shows its first 138 characters plus "…" (139 in all) and makes the
		// expand arrow visible; a memo of 140 characters or fewer is shown whole and the arrow is
		// hidden.
		if (intent.getStringExtra("memo").length() > 140) {
			shortMemoText.setText(intent.getStringExtra("memo").subSequence(
					0, 138)
					+ "…");
			memoToggle.setVisibility(View.VISIBLE);
		} else {
			memoToggle.setVisibility(View.GONE);
			shortMemoText.setText(intent.getStringExtra("memo"));
		}
		shortMemoText.setOnClickListener(this);
		fullMemoText.setText(intent.getStringExtra("memo"));
		fullMemoText.setOnClickListener(this);

		// Upcoming films cannot be booked, so the ticket button stays hidden.
		ticketButton.setVisibility(View.GONE);
		ticketButton.setOnClickListener(this);

		playButton.setVisibility(View.VISIBLE);

		LinearLayout post = null;
		ImageView postPic = null;

		if (stillLists.size() <= 0) {
			stillsContainer.setVisibility(View.GONE);
		} else {
			// The fetch thread runs while the loop builds items; any index not yet in imageCache
			// when its item is built gets the boot-screen drawable as a placeholder.
			new ImageFetchThread((List) stillLists, this.imageHandler).start();
			for (int i = 0; i < stillLists.size(); i++) {
				post = (LinearLayout) inflater.inflate(
						LayoutIds.getSmallPostItemLayout(), null);
				postPic = (ImageView) post.findViewById(ViewIds.getPostPic());
				if ((imageCache == null) || (imageCache.get(Integer.valueOf(i)) == null)) {
					postPic.setBackgroundResource(DrawableIds.getEllatorMovieBootScreen());
				} else {
					BitmapDrawable bmpStill = new BitmapDrawable((Bitmap) imageCache.get(Integer.valueOf(i)));
					postPic.setBackgroundDrawable(bmpStill);
				}

				// Each item's listener gets the whole still list, not just its own URL.
				post.setOnClickListener(new FilmDetailPosterViewListener(this, stillLists));
				stillsContainer.addView(post);
			}	
		}
		
		if(videoLists.size()>0){
		videoUrl = videoLists.get(0);
		}else{
			playButton.setVisibility(View.GONE);
		}	
			
	}else{
		// Hot-film data all comes from the AppSession singleton, where the score is already a
		// string.
		filmCategory = "hotFilm";
		filmNo = AppSession.getInstance().getFilmNo();
		filmName = AppSession.getInstance().getFilmName();
		filmNameText.setText(filmName);
		scoreText.setText(AppSession.getInstance().getScore());
		languageText.setText(AppSession.getInstance().getLanguage());
		releaseDateText.setText(AppSession.getInstance().getFirstDate());
		filmTypeText.setText(AppSession.getInstance().getFilmType());
		directorText.setText(AppSession.getInstance().getDirector());
		actorsText.setText(AppSession.getInstance().getActors());
		fullActorsText.setText(AppSession.getInstance().getActors());
		// Same cut as the upcoming branch: memos longer than 140 characters show 138 characters
		// plus "…".
		if (AppSession.getInstance().getMemo().length() > 140) {
			shortMemoText.setText(AppSession.getInstance().getMemo()
					.subSequence(0, 138)
					+ "…");
		} else {
			shortMemoText.setText(AppSession.getInstance().getMemo());
		}
		shortMemoText.setOnClickListener(this);
		fullMemoText.setText(AppSession.getInstance().getMemo());
		fullMemoText.setOnClickListener(this);

		ticketButton.setOnClickListener(this);

		playButton.setVisibility(View.VISIBLE);

		List<String> imgUrlLists = AppSession.getInstance().getStillUrls();

		LinearLayout post = null;
		ImageView postPic = null;
		// The thread is started with the list as it is; the null check after it only guards the
		// item loop.
		new ImageFetchThread((List) imgUrlLists, this.imageHandler).start();
		if (imgUrlLists != null) {
			if (imgUrlLists.size() <= 0) {
				stillsContainer.setVisibility(View.GONE);
			} else {

				for (int i = 0; i < imgUrlLists.size(); i++) {
					post = (LinearLayout) inflater.inflate(
							LayoutIds.getSmallPostItemLayout(), null);
					postPic = (ImageView) post.findViewById(ViewIds
							.getPostPic());
					if ((imageCache == null) || (imageCache.get(Integer.valueOf(i)) == null)) {
						postPic.setBackgroundResource(DrawableIds.getEllatorMovieBootScreen());
					} else {
						BitmapDrawable bmpStill = new BitmapDrawable((Bitmap) imageCache.get(Integer.valueOf(i)));
						postPic.setBackgroundDrawable(bmpStill);
					}

					// Hot-film stills use FilmDetailPosterOpenListener, while upcoming stills use
					// FilmDetailPosterViewListener.
					post.setOnClickListener(new FilmDetailPosterOpenListener(this, imgUrlLists));
					stillsContainer.addView(post);
				}

			}
		}
		// A null or empty video list hides the play button; otherwise the first URL is used.
		if(AppSession.getInstance().getVideoUrls()!=null){
		if (AppSession.getInstance().getVideoUrls().size() > 0) {
			videoUrl = (String) AppSession.getInstance().getVideoUrls().get(0);
		} else {
			playButton.setVisibility(View.GONE);
		}
		}else{
			playButton.setVisibility(View.GONE);
		}
	}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids with no branch are ignored.
		int i = v.getId();
		if (i == ViewIds.getTopBarLeftButton() || i == ViewIds.getLeftBtnLayout()) {
			finish();
		} else if (i == ViewIds.getRightUpTxt() || i == ViewIds.getRightUpButtonLayout()) {
			Logger.info("devlog","rightUpBtn======>");			
			Intent intent = new Intent();
			intent.setClass(this, MemberCommentsActivity.class);
			intent.putExtra("commentsType", "film");
			intent.putExtra("filmNo", filmNo);
			intent.putExtra("filmType", filmCategory);
			startActivity(intent);

		} else if (i == ViewIds.getFilmDetailContent()) {
			// Tapping the short memo shows the full one and sets the up arrow; tapping the full
			// memo below does the reverse.
			shortMemoText.setVisibility(View.GONE);
			fullMemoText.setVisibility(View.VISIBLE);
			memoToggle.setBackgroundResource(DrawableIds
					.getEllatorCcbFilmDetailTxtUpBtn());
		} else if (i == ViewIds.getFilmDetailContentTotol()) {
			memoToggle.setBackgroundResource(DrawableIds
					.getEllatorCcbFilmDetailTxtDownBtn());
			fullMemoText.setVisibility(View.GONE);
			shortMemoText.setVisibility(View.VISIBLE);
		} else if (i == ViewIds.getPlayButton()) {
			try {
				Intent intent = new Intent();
				// An implicit intent with only a URI and the "video/avi" type, so the system picks
				// the player; failures such as no matching activity are caught and printed so the
				// screen stays open.
				intent.setDataAndType(Uri.parse(videoUrl), "video/avi");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == ViewIds.getBuyTicketBtn()) {
			if (fromBackPage) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, CinemaListByCityAndFilmActivity.class);
				Logger.debug("ticketlog","filmNo===>"+filmNo+"===filmName===>"+filmName);
				intent.putExtra("filmNo", filmNo);
				intent.putExtra("filmName", filmName);
				// Also passes "isHide" as true along with the film number and name.
				intent.putExtra("isHide", true);
				
				startActivity(intent);

			}
		} else if (i == ViewIds.getPerformerName()) {
			// Tapping either actor text swaps it for the other, the same way the memo texts swap.
			fullActorsText.setVisibility(View.VISIBLE);
			actorsText.setVisibility(View.GONE);

		} else if (i == ViewIds.getPerformerNameTotal()) {
			actorsText.setVisibility(View.VISIBLE);
			fullActorsText.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods call findViewById; initViews runs last
		// because it fills the views they set up.
		setContentView(LayoutIds.getEllatorFilmDetailContentLayout());
		initLifecycleHelper();
		initTitleBar();
		initCommentViews();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleHelper.unregister();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Opens PosterViewActivity with no extras, whatever item was clicked.
		Intent intent = new Intent();
		intent.setClass(this, PosterViewActivity.class);
		startActivity(intent);

	}

	/**
	 * Created as a field initializer, before onCreate, so it already exists when initViews hands
	 * it to ImageFetchThread.
	 */
	private Handler imageHandler = new ImageLoadHandler(this);
	/**
	 * Keyed by the Integer index of a still, with Bitmap values; the still loops read it with
	 * Integer.valueOf(i).
	 */
	Map imageCache;

	@Override
	protected void onResume() {
		 // Read again on every resume, defaulting to false when the "isBack" extra is missing.
		 fromBackPage = getIntent().getBooleanExtra("isBack", false);
		 super.onResume();
	}

}
