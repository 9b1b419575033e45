/*
 * Base for card-editing form fragments: subclasses check their input in judgeEmpty and fill their
 * fields in setData, and startAnimal shakes a view to flag a field.
 */
package com.bradanex.android.activity.menu.card.cardmanage.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bradanex.android.R;

public abstract class BaseAppFragment extends Fragment {
	
	abstract public boolean judgeEmpty();
	
	abstract public void setData();

	public void startAnimal(View view) {
		if (view != null) {
			view.clearAnimation();
			view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.shake_x));
		}
	}
}
