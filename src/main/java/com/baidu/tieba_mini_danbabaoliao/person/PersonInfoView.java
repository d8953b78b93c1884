/*
 * Builds and updates a user profile screen from a PersonInfoModel. The constructor loads the
 * layout into the activity, looks up each widget, registers the activity as click listener on the
 * interactive ones, and ends with setData. setData and its helpers branch first on whether the
 * model has a non-empty user id (profile panel or not-logged-in panel), then on isSelf, to fill
 * the title bar, name, chat button, follow button and counters. Load and follow callbacks hide
 * their progress bars and redraw from the model. applySkin sets drawables and colors that
 * clearImages later releases.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.base.BaseView;
import com.baidu.adp.widget.ScrollView.BdPullRefreshScrollView;
import com.baidu.adp.widget.ScrollView.OnPullListener;
import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.model.PersonInfoModel;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtils;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;
import com.baidu.tieba_mini_danbabaoliao.view.PullRefreshHeaderView;

/**
 * Keeps a reference to every widget of the profile layout so that later calls can redraw parts of
 * the screen without looking them up again; all state shown on screen comes from the
 * PersonInfoModel passed into each method.
 */
public class PersonInfoView extends BaseView {
	/**
	 * Used for resources, strings and toasts, and as the OnClickListener for every clickable
	 * widget, so PersonInfoActivity must implement View.OnClickListener.
	 */
	PersonInfoActivity activity = null;

	// 头部信息
	private ImageView backButton = null;
	/**
	 * Target of loadPortrait, which draws a cached image into it directly; setDefaultPhoto resets
	 * it to the bundled picture.
	 */
	ImageView photo = null;
	private FrameLayout photoFrame = null;
	private TextView nameText = null;
	private ImageView sexImage = null;
	private TextView introText = null;
	private ImageView backgroundBottom = null;
	private ImageView backgroundImage = null;
	private LinearLayout chatLayout = null;
	private ImageView chatIcon = null;
	private TextView chatText = null;
	private TextView chatNum = null;

	private ImageView homeButton = null;
	private Button settingsButton = null;

	private LinearLayout parentLayout = null;
	private LinearLayout titleLayout = null;
	private TextView titleText = null;

	private BdPullRefreshScrollView scrollView = null;
	private PullRefreshHeaderView customHeaderView = null;
	private FrameLayout infoFrame = null;

	private ProgressBar progressBar = null;
	/**
	 * Separate from progressBar: showAttentionProgress shows it, and onAttentionChanged and
	 * hideProgress hide it.
	 */
	private ProgressBar attentionProgressBar = null;

	// 下部信息
	private LinearLayout personInfoLayout = null;
	private LinearLayout followLayout = null;
	private TextView followText = null;
	private LinearLayout mentionLayout = null;
	private LinearLayout bookmarkLayout = null;
	private LinearLayout likesLayout = null;
	private LinearLayout attentionLayout = null;
	private LinearLayout fansLayout = null;
	private LinearLayout myPostLayout = null;
	private LinearLayout lbsLayout = null;

	private TextView bookmarkText = null;
	private ImageView bookmarkImage = null;
	private TextView likesText = null;
	private TextView likesNum = null;
	private ImageView likesImage = null;
	private TextView myAttentionText = null;
	private ImageView attentionImage = null;
	private TextView attentionNum = null;
	private TextView fansText = null;
	private ImageView fansImage = null;
	private TextView fansNum = null;
	private TextView myMsgText = null;
	private ImageView myMsgImage = null;
	private TextView myPostText = null;
	private ImageView myPostImage = null;
	/**
	 * Badge views for unread counts; setCountInfo caps the text at "99+" and hides them for zero
	 * or for another user's profile.
	 */
	private TextView newFansCount = null;
	private TextView newMentionCount = null;
	private TextView lbsText = null;
	private ImageView lbsImage = null;

	/**
	 * Shown exactly when personInfoLayout is hidden, that is when the model has no non-empty user
	 * id.
	 */
	private LinearLayout notLoginLayout = null;
	private Button loginButton = null;
	private Button regButton = null;
	private ImageView notLoginImage = null;
	private TextView notLoginText = null;

	public PersonInfoView(PersonInfoActivity activity, PersonInfoModel model) {
		super(activity);
		this.activity = activity;
		// The layout must be set before any findViewById call below; without it every lookup would
		// return null and the first setOnClickListener would throw.
		activity.setContentView(R.layout.person_info_activity);
		progressBar = (ProgressBar) activity.findViewById(R.id.progress);
		attentionProgressBar = (ProgressBar) activity.findViewById(R.id.attention_progress);
		parentLayout = (LinearLayout) activity.findViewById(R.id.parent);
		titleLayout = (LinearLayout) activity.findViewById(R.id.title);
		scrollView = (BdPullRefreshScrollView) activity.findViewById(R.id.scrollview);
		// The pull header is created in code rather than taken from the layout, and applySkin
		// re-skins it through changeSkin.
		customHeaderView = new PullRefreshHeaderView(activity);
		scrollView.setCustomHeaderView(customHeaderView);

		infoFrame = (FrameLayout) activity.findViewById(R.id.info);

		// 顶部tab
		titleText = (TextView) activity.findViewById(R.id.titel_text);
		photo = (ImageView) activity.findViewById(R.id.photo);
		photoFrame = (FrameLayout) activity.findViewById(R.id.photo_frame);
		backButton = (ImageView) activity.findViewById(R.id.back);
		backButton.setOnClickListener(activity);
		homeButton = (ImageView) activity.findViewById(R.id.home);
		homeButton.setOnClickListener(activity);
		settingsButton = (Button) activity.findViewById(R.id.settings);
		settingsButton.setOnClickListener(activity);

		// 个人信息
		personInfoLayout = (LinearLayout) activity.findViewById(R.id.person_info_view);
		myMsgImage = (ImageView) activity.findViewById(R.id.my_msg_image);
		myMsgText = (TextView) activity.findViewById(R.id.my_msg_text);
		bookmarkImage = (ImageView) activity.findViewById(R.id.bookmark_image);
		bookmarkText = (TextView) activity.findViewById(R.id.bookmark_text);
		likesText = (TextView) activity.findViewById(R.id.likes_text);
		likesImage = (ImageView) activity.findViewById(R.id.likes_image);
		myAttentionText = (TextView) activity.findViewById(R.id.my_attention_text);
		attentionImage = (ImageView) activity.findViewById(R.id.attention_image);
		fansText = (TextView) activity.findViewById(R.id.fans_text);
		fansImage = (ImageView) activity.findViewById(R.id.fans_image);
		mentionLayout = (LinearLayout) activity.findViewById(R.id.button_mention);
		bookmarkLayout = (LinearLayout) activity.findViewById(R.id.button_bookmark);
		likesLayout = (LinearLayout) activity.findViewById(R.id.button_likes);
		attentionLayout = (LinearLayout) activity.findViewById(R.id.button_attention);
		fansLayout = (LinearLayout) activity.findViewById(R.id.button_fans);
		lbsLayout = (LinearLayout) activity.findViewById(R.id.button_lbs);
		myPostLayout = (LinearLayout) activity.findViewById(R.id.button_mypost);
		myPostText = (TextView) activity.findViewById(R.id.my_post_text);
		myPostImage = (ImageView) activity.findViewById(R.id.my_post_image);
		newFansCount = (TextView) activity.findViewById(R.id.new_fans_count);
		newMentionCount = (TextView) activity.findViewById(R.id.new_mention_count);
		likesNum = (TextView) activity.findViewById(R.id.likes_num);
		attentionNum = (TextView) activity.findViewById(R.id.attention_num);
		fansNum = (TextView) activity.findViewById(R.id.fans_num);
		// Places the two badge views relative to the screen width rather than fixed dips.
		int screenWidth = ImageUtils.getScreenWidth(activity);
		RelativeLayout.LayoutParams mtParams = (RelativeLayout.LayoutParams) newMentionCount.getLayoutParams();
		mtParams.topMargin = ImageUtils.dipToPx(activity, 8.0F);
		// Right margin is a sixth of the screen width minus 30 dip; for example, a 720 px wide
		// screen where dipToPx returns 60 gives 120 - 60 = 60 px.
		mtParams.rightMargin = screenWidth / 6 - ImageUtils.dipToPx(activity, 30.0F);
		newMentionCount.setLayoutParams(mtParams);
		RelativeLayout.LayoutParams fsParams = (RelativeLayout.LayoutParams) newFansCount.getLayoutParams();
		fsParams.topMargin = ImageUtils.dipToPx(activity, 8.0F);
		fsParams.rightMargin = screenWidth / 6 - ImageUtils.dipToPx(activity, 30.0F);
		newFansCount.setLayoutParams(fsParams);
		lbsText = (TextView) activity.findViewById(R.id.lbs_text);
		lbsImage = (ImageView) activity.findViewById(R.id.lbs_image);
		mentionLayout.setOnClickListener(activity);
		bookmarkLayout.setOnClickListener(activity);
		lbsLayout.setOnClickListener(activity);
		likesLayout.setOnClickListener(activity);
		attentionLayout.setOnClickListener(activity);
		fansLayout.setOnClickListener(activity);
		myPostLayout.setOnClickListener(activity);

		nameText = (TextView) activity.findViewById(R.id.name);
		sexImage = (ImageView) activity.findViewById(R.id.sex);
		introText = (TextView) activity.findViewById(R.id.intro);
		followLayout = (LinearLayout) activity.findViewById(R.id.attention);
		followText = (TextView) activity.findViewById(R.id.attention_text);
		followLayout.setOnClickListener(activity);
		backgroundBottom = (ImageView) activity.findViewById(R.id.background_bottom);
		backgroundImage = (ImageView) activity.findViewById(R.id.background_image);

		chatLayout = (LinearLayout) activity.findViewById(R.id.btn_chat);
		chatIcon = (ImageView) activity.findViewById(R.id.chat_icon);
		chatText = (TextView) activity.findViewById(R.id.chat_text);
		chatNum = (TextView) activity.findViewById(R.id.chat_num);
		chatLayout.setOnClickListener(activity);

		// 未登录
		notLoginLayout = (LinearLayout) activity.findViewById(R.id.not_login_view);
		notLoginImage = (ImageView) activity.findViewById(R.id.not_login_img);
		notLoginText = (TextView) activity.findViewById(R.id.not_login_text);
		loginButton = (Button) activity.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(activity);
		regButton = (Button) activity.findViewById(R.id.reg_btn);
		regButton.setOnClickListener(activity);

		// Called last so that every field is assigned before setData and its helpers use it.
		setData(model);
	}

	/**
	 * Redraws the whole screen from the model; also called by onPersonInfoLoaded after a
	 * successful load, so each helper must set every view it touches on each path.
	 */
	public void setData(PersonInfoModel model) {
		// A null or empty user id both count as not logged in, and the not-login panel replaces
		// the profile panel.
		if (model.getUserId() != null && model.getUserId().length() > 0) {
			personInfoLayout.setVisibility(LinearLayout.VISIBLE);
			notLoginLayout.setVisibility(LinearLayout.GONE);
		} else {
			personInfoLayout.setVisibility(LinearLayout.GONE);
			notLoginLayout.setVisibility(LinearLayout.VISIBLE);
		}
		// Each helper re-checks the user id itself, so the order here has no effect on the result.
		setTitleBar(model);
		setNameInfo(model);
		setChatButton(model);
		setAttentionButton(model);
		setCountInfo(model);
	}

	/**
	 * 设置主页标题
	 * 
	 * @param model
	 *            PersonInfoModel
	 */
	public void setTitleBar(PersonInfoModel model) {
		// Title bar cases: own profile as a tab hides back (INVISIBLE keeps its space) and shows
		// settings; own inner page shows back and settings; own profile otherwise shows back and
		// home. Another user gets back and home. No user id behaves like the tab case.
		if (model.getUserId() != null && model.getUserId().length() > 0) {
			if (model.isSelf()) {
				titleText.setText(R.string.person_info);
				if (model.isTabPage()) {
					backButton.setVisibility(View.INVISIBLE);
					homeButton.setVisibility(View.GONE);
					settingsButton.setVisibility(View.VISIBLE);
				} else if (model.isInnerPage()) {
					backButton.setVisibility(View.VISIBLE);
					homeButton.setVisibility(View.GONE);
					settingsButton.setVisibility(View.VISIBLE);
				} else {
					backButton.setVisibility(View.VISIBLE);
					homeButton.setVisibility(View.VISIBLE);
					settingsButton.setVisibility(View.GONE);
				}
			} else {
				// Before the user data has loaded, the title falls back to the plain user name
				// held by the model.
				if (model.getUserData() == null) {
					titleText.setText(model.getUserName());
				} else {
					titleText.setText(model.getUserData().getName_show());
				}
				backButton.setVisibility(View.VISIBLE);
				homeButton.setVisibility(View.VISIBLE);
				settingsButton.setVisibility(View.GONE);
			}
		} else {
			titleText.setText(R.string.person_info);
			settingsButton.setVisibility(View.VISIBLE);
			homeButton.setVisibility(View.GONE);
			backButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 聊天按钮选项
	 * 
	 * @param model
	 */
	public void setChatButton(PersonInfoModel model) {
		// Without a user id the whole chat button is removed from the layout.
		if (model.getUserId() != null && model.getUserId().length() > 0) {
			chatLayout.setVisibility(View.VISIBLE);
			if (model.isSelf()) {
				chatIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_cent_lately));
				chatText.setText(R.string.my_chat);
				long count = model.getNewChatCount();
				// Unlike the mention and fans badges, this count is shown without a 99+ cap.
				if (count > 0) {
					chatNum.setVisibility(View.VISIBLE);
					chatNum.setText(String.valueOf(count));
				} else {
					chatNum.setVisibility(View.GONE);
				}
			} else {
				// For another user the button becomes a chat action, and the unread count never
				// shows.
				chatIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_cent_chat));
				chatText.setText(R.string.chat_with_it);
				chatNum.setVisibility(View.GONE);
			}
		} else {
			chatLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置用户名
	 * 
	 * @param model
	 */
	public void setNameInfo(PersonInfoModel model) {
		// Does nothing without a user id, and without user data it sets only the name, so the sex
		// image and intro keep whatever they showed before.
		if (model.getUserId() != null && model.getUserId().length() > 0) {
			if (model.getUserData() == null) {
				nameText.setText(model.getUserName());
			} else {
				nameText.setText(model.getUserData().getName_show());
				// Sex 1 selects the boy icon and 2 the girl icon; any other value leaves the
				// current image unchanged.
				if (model.getUserData().getSex() == 1) {
					sexImage.setImageResource(R.drawable.cent_icon_boy_n);
				} else if (model.getUserData().getSex() == 2) {
					sexImage.setImageResource(R.drawable.cent_icon_girl_n);
				}
				introText.setText(model.getUserData().getIntro());
			}
		}
	}

	/**
	 * 关注按钮
	 * 
	 * @param model
	 */
	private void setAttentionButton(PersonInfoModel model) {
		// Hidden first so that every case that fails a condition below ends hidden, for example
		// one's own profile or a profile whose user data hasn't arrived yet.
		followLayout.setVisibility(View.GONE);
		if (model.getUserId() != null && model.getUserId().length() > 0 && !model.isSelf() && model.getUserData() != null) {
			followLayout.setVisibility(View.VISIBLE);
			// A have_attention value of 1 shows the cancel style; any other value shows the follow
			// style.
			if (model.getUserData().getHave_attention() == 1) {
				followLayout.setBackgroundResource(R.drawable.attention_cancel);
				followText.setText(R.string.attention_cancel);
			} else {
				followLayout.setBackgroundResource(R.drawable.attention);
				followText.setText(R.string.attention);
			}
		}
	}

	/**
	 * 设置按钮的数字
	 * 
	 * @param model
	 */
	public void setCountInfo(PersonInfoModel model) {
		if (model.getUserId() != null && model.getUserId().length() > 0) {
			if (model.isSelf()) {
				mentionLayout.setVisibility(LinearLayout.VISIBLE);
				bookmarkLayout.setVisibility(LinearLayout.VISIBLE);
				myPostText.setText(R.string.my_post);
				likesText.setText(R.string.my_like_forums);
				myAttentionText.setText(R.string.my_attention);
				fansText.setText(R.string.my_fans);
				lbsText.setText(R.string.my_lbs_text);

				// Mention badge: a count of 150 shows "99+", 7 shows "7", and 0 or less hides the
				// badge.
				long count = model.getNewMentionCount();
				if (count > 0) {
					newMentionCount.setVisibility(View.VISIBLE);
					if (count > 99) {
						newMentionCount.setText("99+");
					} else {
						newMentionCount.setText(String.valueOf(count));
					}
				} else {
					newMentionCount.setVisibility(View.GONE);
				}

				// The fans badge follows the same rules as the mention badge, reusing the same
				// local variable.
				count = model.getNewFansCount();
				if (count > 0) {
					newFansCount.setVisibility(View.VISIBLE);
					if (count > 99) {
						newFansCount.setText("99+");
					} else {
						newFansCount.setText(String.valueOf(count));
					}
				} else {
					newFansCount.setVisibility(View.GONE);
				}
			} else {
				// Mention stays INVISIBLE, keeping its place in the row, while bookmark is GONE
				// and gives up its space.
				mentionLayout.setVisibility(LinearLayout.INVISIBLE);
				bookmarkLayout.setVisibility(LinearLayout.GONE);
				myPostText.setText(R.string.his_post);
				newFansCount.setVisibility(View.GONE);
				newMentionCount.setVisibility(View.GONE);
				likesText.setText(R.string.hisbars);
				myAttentionText.setText(R.string.his_attention);
				fansText.setText(R.string.his_fans);
				lbsText.setText(R.string.his_lbs_text);
			}

			// Each counter is INVISIBLE rather than GONE when user data is missing or the value is
			// zero or negative, so the button layout stays the same.
			if (model.getUserData() == null || model.getUserData().getLike_bars() <= 0) {
				likesNum.setVisibility(View.INVISIBLE);
			} else {
				likesNum.setVisibility(View.VISIBLE);
				likesNum.setText(String.valueOf(model.getUserData().getLike_bars()));
			}
			if (model.getUserData() == null || model.getUserData().getConcern_num() <= 0) {
				attentionNum.setVisibility(View.INVISIBLE);
			} else {
				attentionNum.setVisibility(View.VISIBLE);
				attentionNum.setText(String.valueOf(model.getUserData().getConcern_num()));
			}

			if (model.getUserData() == null || model.getUserData().getFans_num() <= 0) {
				fansNum.setVisibility(View.INVISIBLE);
			} else {
				fansNum.setVisibility(View.VISIBLE);
				fansNum.setText(String.valueOf(model.getUserData().getFans_num()));
			}
		}
	}

	/**
	 * 设置下拉是否可用
	 * 
	 * @param enabled
	 */
	public void setPullRefreshEnabled(boolean enabled) {
		// DISABLED turns off pulling entirely; enabled allows pulling only from the top of the
		// scroll view.
		if (!enabled) {
			scrollView.setMode(BdPullRefreshScrollView.Mode.DISABLED);
		} else {
			scrollView.setMode(BdPullRefreshScrollView.Mode.PULL_FROM_START);
		}
	}

	public void setOnPullDownListener(OnPullListener listener) {
		scrollView.setOnPullDownListener(listener);
	}

	/**
	 * Only the SkinUtil calls and customHeaderView receive mode; the drawables and colors set
	 * after them are fixed values.
	 */
	public void applySkin(int mode, PersonInfoModel model) {
		SkinUtil.applyBackground(parentLayout, mode);
		SkinUtil.setTitleTextColor(titleText, mode);
		SkinUtil.applyTitleBackground(titleLayout, mode);
		SkinUtil.applyTitleButtonSkin(settingsButton, mode);
		SkinUtil.applyBackground(backButton, mode);
		SkinUtil.applyTitleBackground(homeButton, mode);
		// Passing null as the tip skips it, so only the label color is set here.
		setTextColors(mode, bookmarkText, null);
		setTextColors(mode, myMsgText, null);
		setTextColors(mode, myPostText, null);
		setTextColors(mode, lbsText, null);
		SkinUtil.applyBackground(customHeaderView, mode);
		customHeaderView.changeSkin(mode);

		SkinUtil.setBackgroundResource(infoFrame, R.drawable.person_seperator);
		nameText.setTextColor(Color.WHITE);

		introText.setTextColor(0xFFB6B6B6);

		mentionLayout.setBackgroundResource(R.drawable.person_button);
		bookmarkLayout.setBackgroundResource(R.drawable.person_button);
		likesLayout.setBackgroundResource(R.drawable.person_button);
		attentionLayout.setBackgroundResource(R.drawable.person_button);
		fansLayout.setBackgroundResource(R.drawable.person_button);
		myPostLayout.setBackgroundResource(R.drawable.person_button);
		lbsLayout.setBackgroundResource(R.drawable.person_button);

		likesImage.setImageResource(R.drawable.icon_my_like_ba);
		attentionImage.setImageResource(R.drawable.icon_my_attention);
		fansImage.setImageResource(R.drawable.icon_my_fass);
		bookmarkImage.setImageResource(R.drawable.icon_my_collect);
		myMsgImage.setImageResource(R.drawable.icon_my_news);
		myPostImage.setImageResource(R.drawable.icon_my_post);
		lbsImage.setImageResource(R.drawable.icon_my_paste);

		// These calls run after setTextColors above, so this color is the final one for the
		// bookmark, message, post and lbs labels.
		likesText.setTextColor(0xFF40464F);
		myAttentionText.setTextColor(0xFF40464F);
		bookmarkText.setTextColor(0xFF40464F);
		myPostText.setTextColor(0xFF40464F);
		myMsgText.setTextColor(0xFF40464F);
		fansText.setTextColor(0xFF40464F);
		lbsText.setTextColor(0xFF40464F);

		backgroundBottom.setBackgroundColor(0xFFE6E9ED);

		photoFrame.setForeground(activity.getResources().getDrawable(R.drawable.pic_bj_touxiang_n));
		notLoginText.setTextColor(0xFFB2B6BA);
		loginButton.setBackgroundResource(R.drawable.btn_blue_square);
		regButton.setBackgroundResource(R.drawable.btn_w_square);
		loginButton.setTextColor(Color.WHITE);
		regButton.setTextColor(0xFF262626);
		followText.setTextColor(Color.WHITE);
		notLoginImage.setImageResource(R.drawable.pic_inset_login);
		SkinUtil.setBackgroundResource(chatLayout, R.drawable.btn_blue_bg_selector);
		// The chat icon depends on isSelf here as in setChatButton, because this method sets
		// drawables again after clearImages.
		if (model.isSelf()) {
			chatIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_cent_lately));
		} else {
			chatIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_cent_chat));
		}
		chatText.setTextColor(Color.WHITE);
		chatNum.setTextColor(0xFFAACAE0);

		likesNum.setTextColor(0xFF9BA4B2);
		fansNum.setTextColor(0xFF9BA4B2);
		attentionNum.setTextColor(0xFF9BA4B2);

		backgroundImage.setImageResource(R.drawable.pic_banner_pic);
	}

	/**
	 * 设置字的颜色
	 * 
	 * @param mode
	 * @param name
	 *            名字textView
	 * @param tip
	 *            提示性信息textView
	 */
	private void setTextColors(int mode, TextView name, TextView tip) {
		// Either argument may be null, and a null view is skipped.
		if (name != null) {
			name.setTextColor(0xFF262626);
		}
		if (tip != null) {
			tip.setTextColor(0xFF8C8C8C);
		}
	}

	/**
	 * Drops the background and icon drawables by setting resource 0 or null; applySkin sets all of
	 * them again.
	 */
	public void clearImages() {
		mentionLayout.setBackgroundResource(0);
		bookmarkLayout.setBackgroundResource(0);
		likesLayout.setBackgroundResource(0);
		attentionLayout.setBackgroundResource(0);
		fansLayout.setBackgroundResource(0);
		myPostLayout.setBackgroundColor(Color.TRANSPARENT);
		lbsLayout.setBackgroundResource(0);

		likesImage.setImageResource(0);
		attentionImage.setImageResource(0);
		fansImage.setImageResource(0);
		bookmarkImage.setImageResource(0);
		myMsgImage.setImageResource(0);
		myPostImage.setImageResource(0);
		lbsImage.setImageResource(0);
		notLoginImage.setImageResource(0);

		backgroundImage.setImageDrawable(null);
	}

	/**
	 * 显示loading条
	 * 
	 * @param model
	 */
	public void showLoading(PersonInfoModel model) {
		// The spinner appears only while no user data is held, so a reload of a profile already on
		// screen shows no spinner.
		if (model.getUserData() == null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载信息完成
	 * 
	 * @param succeed
	 * @param model
	 */
	public void onPersonInfoLoaded(final boolean succeed, final PersonInfoModel model, int errno) {
		// The progress bar is hidden whatever the outcome; a success redraws the screen and then
		// requests the portrait.
		progressBar.setVisibility(View.GONE);
		if (succeed) {
			setData(model);
			loadPortrait(model);
		}
		// Only errno 1 finishes the pull-refresh animation and shows the model's error toast;
		// other values leave the scroll view's refresh state untouched.
		if (errno == 1) {
			scrollView.onRefreshComplete();
			if (model.getErrorString() != null) {
				activity.showToast(model.getErrorString());
			}
		}
	}

	/**
	 * Shown only with user data, the same condition setAttentionButton needs before it shows the
	 * follow button at all.
	 */
	public void showAttentionProgress(PersonInfoModel model) {
		if (model.getUserData() != null) {
			attentionProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On success the button is redrawn from the model's have_attention value, so the model must
	 * already hold the new state when this is called.
	 */
	public void onAttentionChanged(boolean succeed, PersonInfoModel model) {
		attentionProgressBar.setVisibility(View.GONE);
		if (succeed) {
			activity.showToast(activity.getString(R.string.success));
			setAttentionButton(model);
		} else {
			if (model.getErrorString() != null) {
				activity.showToast(model.getErrorString());
			}
		}
	}

	public void setDefaultPhoto() {
		photo.setImageResource(R.drawable.person_photo);
	}

	public void loadPortrait(PersonInfoModel model) {
		// A null model, missing user data, or a null or empty portrait url leaves the current
		// photo as it is.
		if (model != null && model.getUserData() != null) {
			String url = model.getUserData().getPortrait();
			if (url != null && url.length() > 0) {
				LoadedImage loadedImage = model.getImageLoader().getCachedImage(url);
				// When the image isn't cached, it is loaded through the model's image loader, and
				// PersonImageCallback receives this view to draw the result later.
				if (loadedImage == null) {
					model.getImageLoader().loadImage(url, new PersonImageCallback(this));
				} else {
					loadedImage.drawImageTo(photo);
				}
			}
		}
	}

	public void hideProgress() {
		// Null checks let this run even if the lookups in the constructor found no progress views.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (attentionProgressBar != null) {
			attentionProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * These getters expose the widgets whose clicks go to the activity registered in the
	 * constructor.
	 */
	public ImageView getBackButton() {
		return backButton;
	}

	public ImageView getHomeButton() {
		return homeButton;
	}

	public LinearLayout getFollowLayout() {
		return followLayout;
	}

	public Button getSettingsButton() {
		return settingsButton;
	}

	public LinearLayout getMentionLayout() {
		return mentionLayout;
	}

	public LinearLayout getBookmarkLayout() {
		return bookmarkLayout;
	}

	public LinearLayout getLikesLayout() {
		return likesLayout;
	}

	public LinearLayout getAttentionLayout() {
		return attentionLayout;
	}

	public LinearLayout getFansLayout() {
		return fansLayout;
	}

	public LinearLayout getMyPostLayout() {
		return myPostLayout;
	}

	public LinearLayout getLbsLayout() {
		return lbsLayout;
	}

	public Button getLoginButton() {
		return loginButton;
	}

	public Button getRegButton() {
		return regButton;
	}

	public LinearLayout getChatLayout() {
		return chatLayout;
	}

}
