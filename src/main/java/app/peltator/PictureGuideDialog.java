/*
 * Full-screen guide dialog that closes when the user taps its OK button or anywhere else in its
 * window.
 */
package app.peltator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.ibook.R;

public class PictureGuideDialog extends Dialog{
	public PictureGuideDialog(@NonNull Context context) {
		super(context, R.style.Dialog_Fullscreen);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picturerecovery_dialog_pic_recycler_guide_9);
		// The decor view spans the whole window, so a tap outside the OK button also closes the
		// guide.
		getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		findViewById(R.id.picturerecovery_layoutid_dialog_pic_ok_9).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
