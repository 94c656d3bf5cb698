/*
 * Stand-in for the Unity engine's UnityPlayerActivity: the engine is not rebuilt here. It only
 * creates the player view and shows it, so that MainActivity runs as the Unity host.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's, this stub forwards no pause, resume or destroy to the player.
 */
public class UnityPlayerActivity extends Activity {

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}
}
