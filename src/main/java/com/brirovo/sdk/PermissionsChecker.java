/*
 * Asks at runtime for the permissions in PERMISSIONS that are not yet granted, and can show a
 * dialog that sends the user to this app's system settings page. checkPermissions checks each
 * permission against the application context, logs whether Android suggests showing a rationale,
 * then requests every missing one in a single call with the caller's request code.
 * showMissingPermissionDialog is separate; the caller decides when to show it.
 */
package com.brirovo.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.kwl.common.utils.LogUtil;

import java.util.ArrayList;

public class PermissionsChecker
{

	/**
	 * Permissions are checked and requested in this order.
	 */
	public static String[] PERMISSIONS = { android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
	private static final String PACKAGE_URL_SCHEME = "package:";
	private final Context mContext;

	public PermissionsChecker( Context context )
	{
		// The application context is kept instead of the one passed in, so the checker holds no
		// Activity.
		mContext = context.getApplicationContext();
	}

	public void checkPermissions( Activity activity, int code )
	{
		// Below API 23 (Android 6.0), permissions are granted at install, so nothing is asked.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
		{
			return;
		}

		ArrayList<String> missingPermissions = new ArrayList<>();

		for( String permission : PERMISSIONS )
		{
			if( !checkPermission( permission ) )
			{
				missingPermissions.add( permission );
			}
		}

		// When every permission is already granted, no request is made, so the activity gets no
		// result callback for this code.
		if( missingPermissions.size() > 0 )
		{
			// 查看是否需要请权限说明
			for( String permission : missingPermissions )
			{
				LogUtil.i( "shouldShow--->" + ActivityCompat.shouldShowRequestPermissionRationale( activity, permission ) + "&& permission-->" + permission );
			}
			requestPermissions( activity, missingPermissions.toArray( new String[missingPermissions.size()] ), code );
		}
	}

	public Dialog showMissingPermissionDialog( final Activity activity )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		builder.setTitle( "帮助" );
		builder.setMessage( "当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。" );
		builder.setNegativeButton( "退出", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				activity.finish();
			}
		} );
		builder.setPositiveButton( "设置权限", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				startAppSettings( activity );
			}
		} );
		// Back presses and outside touches cannot dismiss it, so the user must pick one of the two
		// buttons.
		builder.setCancelable( false );
		return builder.show();
	}

	private void startAppSettings( Activity activity )
	{
		Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
		// Builds a "package:" URI with this app's name so settings opens this app's details page.
		intent.setData( Uri.parse( PACKAGE_URL_SCHEME + activity.getPackageName() ) );
		activity.startActivity( intent );
	}

	private boolean checkPermission( String permission )
	{
		return ContextCompat.checkSelfPermission( mContext, permission ) == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermissions( Activity activity, String[] permissions, int code )
	{
		ActivityCompat.requestPermissions( activity, permissions, code );
	}


}
