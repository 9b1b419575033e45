package com.bradanex.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.ShareContentCustomizer;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 名片分享: the card's public link (the card page that MyWebViewActivity recognises as
 * "cardDetail.html"), the share texts of a card, and sharing through ShareSDK's one-key panel
 * (each share is logged by ShareContentCustomizer).
 */
public class ShareUtil {

	private static final String CARD_URL = "http://m3.cardhost.example/H5/YQC_H5_V2.0/cardDetail.html?card_key=";

	private static ShareUtil instance;
	private Context context;

	private ShareUtil(Context context) {
		this.context = context;
	}

	public static ShareUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtil(context);
		}
		// The share panel is a dialog, so it needs the screen that asks.
		instance.context = context;
		return instance;
	}

	/** The card's public page, the link that is shared and put in its QR code. */
	public String getShareUrl(String cardKey) {
		return CARD_URL + cardKey;
	}

	/** The card page shown in the app's web views: the same page. */
	public String getCardUrl(String cardKey) {
		return getShareUrl(cardKey);
	}

	public String getCardShareUrl(String cardKey) {
		return getShareUrl(cardKey);
	}

	/** Where the picture of a card is kept on the device. */
	public String getCardImagePath(String cardKey) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, "card_" + cardKey + ".jpg").getAbsolutePath();
	}

	/** A business card as text; the mobile number only when the card shows it (phoneShow 1). */
	public String buildCardShareText(int phoneShow, String name, String title, String company, String mobile, String email) {
		StringBuilder sb = new StringBuilder();
		line(sb, "姓名", name);
		line(sb, "职位", title);
		line(sb, "公司", company);
		if (phoneShow == 1) {
			line(sb, "手机", mobile);
		}
		line(sb, "邮箱", email);
		return sb.toString();
	}

	/** A job card as text; the mobile number only when the card shows it (phoneShow 1). */
	public String buildJobShareText(int phoneShow, String name, String workingLife, String position, String mobile, String email) {
		StringBuilder sb = new StringBuilder();
		line(sb, "姓名", name);
		line(sb, "工作年限", workingLife);
		line(sb, "期望职位", position);
		if (phoneShow == 1) {
			line(sb, "手机", mobile);
		}
		line(sb, "邮箱", email);
		return sb.toString();
	}

	private static void line(StringBuilder sb, String label, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		if (sb.length() > 0) {
			sb.append("\n");
		}
		sb.append(label).append("：").append(value);
	}

	/** Shares a link (url) with its title, text and picture; key is the card's. */
	public void share(String title, String text, String imageUrl, String url, String key) {
		show(title, text, imageUrl, null, url, null);
	}

	/**
	 * Shares the card of key with the picture kept at localImagePath; callback hears of each share
	 * that went out.
	 */
	public void share(String title, String text, String imageUrl, String localImagePath, String key,
			Handler.Callback callback) {
		String imagePath = localImagePath != null && new File(localImagePath).exists() ? localImagePath : null;
		show(title, text, imageUrl, imagePath, getShareUrl(key), callback);
	}

	/** Shares a card of the card lists with the same texts as the card tab. */
	public void share(MyCardBean bean) {
		String name = bean.getCn_name();
		String title;
		String text;
		if (bean.getCard_type() == 3) {
			title = name + "的求职名片";
			text = buildJobShareText(bean.getPhone_show(), name, bean.getWorking_life(), bean.getPosition(),
					bean.getMobile_phone(), bean.getEmail());
		} else {
			title = name + "的商务名片，敬请惠存";
			text = buildCardShareText(bean.getPhone_show(), name, bean.getTitle(), bean.getCompany(),
					bean.getMobile_phone(), bean.getEmail());
		}
		share(title, text, bean.getImageUrl(), getShareUrl(bean.getCard_key()), bean.getCard_key());
	}

	/** Shares a web page (url). */
	public void shareWeb(String title, String content, String imageUrl, String url, String key) {
		show(title, content, imageUrl, null, url, null);
	}

	private void show(String title, String text, String imageUrl, String imagePath, String url,
			final Handler.Callback callback) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText(text);
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
		}
		if (imagePath != null) {
			oks.setImagePath(imagePath);
		}
		oks.setUrl(url);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(context, title, text));
		if (callback != null) {
			oks.setCallback(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					Message msg = new Message();
					msg.what = 0;
					callback.handleMessage(msg);
				}

				@Override
				public void onError(Platform platform, int action, Throwable t) {
				}

				@Override
				public void onCancel(Platform platform, int action) {
				}
			});
		}
		oks.show(context);
	}
}
