/*
 * An empty BaseFragment subclass; all its behaviour is inherited from BaseFragment.
 */
package com.jalvedex.ui.fragment;

import com.jalvedex.BaseFragment;

public class PictureFragment extends BaseFragment {

}
