/*
 * Confirmation dialog shown before a message is forwarded, showing the target conversation's name
 * and avatar, a preview of the message and a box for an optional note. Callers build it from
 * either a RecentContact or a session id and type; onCreate inflates the layout, binds the target,
 * picks a preview by message type and wires the two buttons. The owner sets a listener with
 * setSendListener and reads getInputText inside it, since send runs the listener before
 * dismissing. Cancel only hides the keyboard and dismisses.
 */
package com.bradeno.transfarmobileoa.module.nim.forward.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.bradeno.corelib.util.KeyboardUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.file.FileIcons;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息转发
 */

public class ForwardConfirmDialog extends Dialog {

	private ImageView contentImage;
	private TextView contentText;
	private HeadImageView headImage;
	private TextView headText;
	private TextView nameText;
	private EditText messageEdit;
	private Button sendButton;
	private Button cancelButton;

	private View.OnClickListener sendListener;

	private List<View> views = new ArrayList<>();

	/**
	 * Only one target source is set per instance: recentContact by one constructor, or sessionId
	 * and sessionType by the other; onCreate checks recentContact first.
	 */
	private RecentContact recentContact;

	private IMMessage message;

	private String sessionId;
	private SessionTypeEnum sessionType;

	private View layoutFile;
	private ImageView fileIcon;
	private TextView fileName;

	public ForwardConfirmDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public ForwardConfirmDialog(Context context, IMMessage message, RecentContact recentContact) {
		this(context, R.style.dialog_default_style);
		this.message = message;
		this.recentContact = recentContact;
	}

	public ForwardConfirmDialog(Context context, IMMessage message, String sessionId, SessionTypeEnum sessionType) {
		this(context, R.style.dialog_default_style);
		this.message = message;
		this.sessionId = sessionId;
		this.sessionType = sessionType;
	}

	private void initViews() {
		layoutFile = findViewById(R.id.layout_file);
		fileIcon = (ImageView) findViewById(R.id.iv_file_icon);
		fileName = (TextView) findViewById(R.id.tv_file_name);


		headImage = (HeadImageView) findViewById(R.id.img_head);
		headText = (TextView) findViewById(R.id.tv_head);
		nameText = (TextView) findViewById(R.id.tv_name);
		contentText = (TextView) findViewById(R.id.tv_content);
		contentImage = (ImageView) findViewById(R.id.iv_content);
		messageEdit = (EditText) findViewById(R.id.edt_addmsg);
		sendButton = (Button) findViewById(R.id.btn_send);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		collectViews();
	}

	private void collectViews() {
		views.clear();
		views.add(contentImage);
		views.add(contentText);
		views.add(layoutFile);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nim_easy_alert_dialog_forward);

		// Must follow setContentView, since findViewById searches the inflated layout.
		initViews();

		if (recentContact != null) {
			bindContact(recentContact);
		} else {
			bindSession(sessionId, sessionType);
		}

		// Each branch shows exactly one of contentText, contentImage and layoutFile; a type
		// outside these four leaves all three as the layout defines them.
		if (MsgTypeEnum.text == message.getMsgType()) { //文本
			contentText.setVisibility(View.VISIBLE);
			contentImage.setVisibility(View.GONE);
			layoutFile.setVisibility(View.GONE);
			contentText.setText(message.getContent());
		} else if (MsgTypeEnum.image == message.getMsgType()) { //图片
			contentText.setVisibility(View.GONE);
			contentImage.setVisibility(View.VISIBLE);
			layoutFile.setVisibility(View.GONE);
			ImageAttachment attachment = (ImageAttachment) message.getAttachment();
			String path = attachment.getPath();
			String thumbUrl = attachment.getThumbPath();

			// Order of preference: thumbnail, then the full image path, then a default drawable;
			// with no thumbnail but a local path, the full image is loaded.
			if (TextUtils.isEmpty(thumbUrl)) {
				if (!TextUtils.isEmpty(path)) {
					Glide.with(getContext())
							.load(path)
							.into(contentImage);
				} else {
					contentImage.setImageResource(R.drawable.nim_image_default);
				}
			} else {
				Glide.with(getContext())
						.load(thumbUrl)
						.into(contentImage);
			}
		} else if (MsgTypeEnum.video == message.getMsgType()) { //视频
			contentText.setVisibility(View.GONE);
			contentImage.setVisibility(View.VISIBLE);
			layoutFile.setVisibility(View.GONE);
			VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
			String path = videoAttachment.getPath();
			String thumbUrl = videoAttachment.getThumbPath();
			// Same order as for images, except that without a thumbnail a frame is first extracted
			// from the video file by extractThumb.
			if (TextUtils.isEmpty(thumbUrl)) {
				if (!TextUtils.isEmpty(path)) {
					Glide.with(getContext())
							.load(extractThumb(path))
							.into(contentImage);
				} else {
					contentImage.setImageResource(R.drawable.nim_image_default);
				}
			} else {
				Glide.with(getContext())
						.load(thumbUrl)
						.into(contentImage);
			}
		} else if (MsgTypeEnum.file == message.getMsgType()) { //文件
			contentText.setVisibility(View.GONE);
			contentImage.setVisibility(View.GONE);
			layoutFile.setVisibility(View.VISIBLE);
			FileAttachment fileAttachment = (FileAttachment)message.getAttachment();
			// FileIcons picks the small icon from the display name.
			int iconRes = FileIcons.smallIcon(fileAttachment.getDisplayName());
			fileIcon.setImageResource(iconRes);
			fileName.setText(fileAttachment.getDisplayName());
		}

		setupListeners();
	}

	/**
	 * Writes a frame of the video at path to the attachment's thumbnail save path and returns that
	 * path, or null when extraction fails.
	 */
	protected String extractThumb(String path) {
		String thumbPath = ((VideoAttachment)message.getAttachment()).getThumbPathForSave();
		if (BitmapDecoder.extractThumbnail(path, thumbPath)) {
			return thumbPath;
		} else {
			return null;
		}
	}

	private void bindContact(RecentContact contact) {
		bindSession(contact.getContactId(), contact.getSessionType());
	}

	/**
	 * The title comes from UserInfoHelper for every session type; for a team it is then replaced
	 * by the team's name when the cache has the team.
	 */
	private void bindSession(String sessionId, SessionTypeEnum sessionTypeEnum) {
		headText.setVisibility(View.GONE);
		nameText.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));
		if (SessionTypeEnum.P2P == sessionTypeEnum) {
			// With no avatar URL, a text badge shows the title's last character, tinted by gender;
			// for example a title "abc" shows "c".
			if (TextUtils.isEmpty(getAvatarUrl(sessionId))) {
				headText.setVisibility(View.VISIBLE);
				String content = nameText.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					headText.setText(content.substring(content.length() - 1));
				}
				setHeadBackground(sessionId);
			} else {
				headImage.loadBuddyAvatar(sessionId);
			}
		} else if (SessionTypeEnum.Team == sessionTypeEnum) {
			Team team = TeamDataCache.getInstance().getTeamById(sessionId);
			headImage.loadTeamIconByTeam(team);
			headText.setVisibility(View.GONE);
			if (team != null) {
				nameText.setText(team.getName());
			}
		}
	}

	/**
	 * Only FEMALE and MALE set a background; a null or other gender keeps the layout's default.
	 */
	private void setHeadBackground(String account) {
		GenderEnum genderEnum = getGender(account);
		if (genderEnum == GenderEnum.FEMALE) {
			headText.setBackgroundResource(R.drawable.bg_header_female);
		} else if (genderEnum == GenderEnum.MALE) {
			headText.setBackgroundResource(R.drawable.bg_header_male);
		}
	}

	/**
	 * Reads the avatar through the UIKit's user info provider, while getGender asks the SDK's
	 * UserService; both return null when no info is found.
	 */
	public static String getAvatarUrl(String account) {
		UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
		return userInfo != null ? userInfo.getAvatar() : null;
	}

	public static GenderEnum getGender(String account) {
		NimUserInfo userInfo = NIMClient.getService(UserService.class)
				.getUserInfo(account);
		return userInfo != null ? userInfo.getGenderEnum() : null;
	}

	private void setupListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtil.hideSoftInput(getOwnerActivity());
				ForwardConfirmDialog.this.dismiss();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so getInputText still sees the typed note.
				KeyboardUtil.hideSoftInput(getOwnerActivity());
				if (sendListener != null) {
					sendListener.onClick(v);
				}
				ForwardConfirmDialog.this.dismiss();
			}
		});
	}

	public void setSendListener(View.OnClickListener clickListener) {
		sendListener = clickListener;
	}

	/**
	 * Returns the note exactly as typed; the activity sends no extra message when it is empty.
	 */
	public String getInputText() {
		return messageEdit.getText().toString();
	}
}
