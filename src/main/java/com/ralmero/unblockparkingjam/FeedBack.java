package com.ralmero.unblockparkingjam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Opened by the rate prompt's "There is a bug?". OK mails a bug report to the game's feedback
 * address, with the app's name as the subject, and closes this screen.
 */
public class FeedBack extends Activity {
	static final String FEEDBACK_ADDRESS = "feedback@examplegames.com";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				startActivity(i);
				finish();
			}
		});
	}
}
