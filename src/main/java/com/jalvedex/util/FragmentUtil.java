/*
 * Shows fragments in a container through FragmentManager transactions, looking each one up by its
 * class's simple name as tag. switchFragment reuses a tagged fragment by hiding the current one
 * and showing it, unless one of two static flags on UserProfile asks for a fresh instance.
 * addFragment always builds a new instance and hands it to replaceFragment. Arguments passed in
 * are merged into a new fragment's existing bundle, or set as its bundle if it has none. Each
 * committed transaction uses commitAllowingStateLoss, so it does not throw once the activity state
 * is saved.
 */
package com.jalvedex.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.jalvedex.model.UserProfile;

/**
 * @description 有关Fragment的一些操作
 *
 */
public class FragmentUtil {

	/**
	 * Returns the fragment that ends up targeted: the cached one, a fresh one, or from itself when
	 * it already is the target. newInstance needs a public no-argument constructor on clazz.
	 */
	public static Fragment switchFragment(FragmentManager fm, int containerViewId, Fragment from, Class clazz,
										  Bundle args, boolean addToBackStack) {
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment;
		String tag = clazz.getSimpleName();
		if ((fragment = fm.findFragmentByTag(tag)) != null) {
			//如果存在，并且需要展示的fragment不等于当前的fragment
			if (fragment != from) {
				// When the flag is set, it is cleared first so the rebuild happens only once, and
				// a new instance is added under the same tag instead of showing the cached one.
				if (fragment.getTag().equals("BreastFragment") && UserProfile.breastFlag) {
					//隐藏当前的fragment，重新创建并add到Activity中
					try {
						UserProfile.breastFlag = false;
						fragment = (Fragment) clazz.newInstance();
						if (fragment != null && args != null && !args.isEmpty()) {
							Bundle bundle = fragment.getArguments();
							if (bundle != null) {
								// put参数
								bundle.putAll(args);
							} else {
								fragment.setArguments(args);
							}
						}
						if (from != null) {
							ft.hide(from);
						}
						ft.add(containerViewId, fragment, tag);
						if (addToBackStack) {
							ft.addToBackStack(null);
						}
						ft.commitAllowingStateLoss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (fragment.getTag().equals("MyFragment") && UserProfile.myFlag) {

					try {
						UserProfile.myFlag = false;
						fragment = (Fragment) clazz.newInstance();
						if (fragment != null) {
							Log.e("222222222","2222222");
							if (args != null && !args.isEmpty()) {
								Bundle bundle = fragment.getArguments();
								if (bundle != null) {
									// put参数
									bundle.putAll(args);
								} else {
									fragment.setArguments(args);
								}
							}

						}
						if (from != null) {
							ft.hide(from);
						}
						ft.add(containerViewId, fragment, tag);
						if (addToBackStack) {
							ft.addToBackStack(null);
						}
						ft.commitAllowingStateLoss();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}

				} else {
					Log.e("1111111111111111", fragment.getTag());
					//隐藏当前的fragment，显示已存在的fragment
					if (from != null) {
						ft.hide(from);
					}
					// show() makes the hidden fragment visible again and keeps its view and state.
					ft.show(fragment);
					if (addToBackStack) {
						ft.addToBackStack(null);
					}
					ft.commitAllowingStateLoss();
				}
			} else {
				//当前已是该fragment，只更新参数
				Bundle bundle = fragment.getArguments();
				// The target is already showing, so no transaction is committed; args only merge
				// into its arguments when it has them.
				if (bundle != null && args != null) {
					bundle.putAll(args);
				}
			}
		} else {
			//创建
			try {
				fragment = (Fragment) clazz.newInstance();
			} catch (InstantiationException e) {
				fragment = null;
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				fragment = null;
				e.printStackTrace();
			}
			if (fragment != null && args != null && !args.isEmpty()) {
				Bundle bundle = fragment.getArguments();
				if (bundle != null) {
					// put参数
					bundle.putAll(args);
				} else {
					fragment.setArguments(args);
				}
			}
			if (from != null) {
				ft.hide(from);
			}
			ft.add(containerViewId, fragment, tag);
			if (addToBackStack) {
				// With a back-stack entry, pressing Back undoes the add and the hide of from
				// together.
				ft.addToBackStack(null);
			}
			ft.commitAllowingStateLoss();

		}
		return fragment;
	}

	/**
	 * replace() removes the fragments currently in the container and adds this one, tagged by its
	 * class's simple name so that switchFragment can find it later.
	 */
	public static Fragment replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment,
			boolean addToBackStack) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		String tag = fragment.getClass().getSimpleName();
		// 替换
		if (fragment != null) {
			ft.replace(containerViewId, fragment, tag);
		}
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();
		return fragment;
	}

	public static Fragment addFragment(FragmentManager fragmentManager, int containerViewId, Class clazz, Bundle args, boolean addToBackStack) {

		Fragment fragment;

		try {
			fragment = (Fragment) clazz.newInstance();
		} catch (InstantiationException e) {
			fragment = null;
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			fragment = null;
			e.printStackTrace();
		}
		if (fragment != null) {
			// 添加参数到fragment中
			if (args != null && !args.isEmpty()) {
				Bundle bundle = fragment.getArguments();
				if (bundle != null) {
					// put参数
					bundle.putAll(args);
				} else {
					fragment.setArguments(args);
				}
			}
			return replaceFragment(fragmentManager, containerViewId, fragment, addToBackStack);
		}

		// Reached only when instantiation failed, and nothing is committed.
		return null;
	}

}
