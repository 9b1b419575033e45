package com.bradanex.android.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The share choice dialog the card tab keeps a field for (share now, or save the card image).
 */
public class ShareChooseItemDialog extends Dialog {

	public ShareChooseItemDialog(Context context) {
		// Has no content of its own; whoever shows it sets the view.
		super(context);
	}
}
