/*
 * Saves the three wheel choices into UserProfile and the dialog's text fields when submit is
 * clicked. A cup index of 0, a band value of 62 or a hip value of 52 counts as unset and clears
 * the field to "--". The dialog closes only if the bust check passes or either value is unset.
 */
package com.jalvedex.ui.widget;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalvedex.R;
import com.jalvedex.model.UserProfile;
import com.jalvedex.util.ToastUtil;

class SizeSubmitClickListener implements View.OnClickListener {
    final CupSizePickerDialog dialog;
    
    SizeSubmitClickListener(CupSizePickerDialog cupSizePickerDialog) {
        dialog = cupSizePickerDialog;
    }
    
    public void onClick(View v) {
        String bandSize;
        String cupItem;
        // The string comes from an int and is never empty, so only index != 0 decides. For
        // example, index 3 stores cupLetters[3] and shows that letter followed by "cup".
        if(!TextUtils.isEmpty(cupItem = (new StringBuilder(String.valueOf(dialog.cupWheel.getCurrentItem()))).toString()) && dialog.cupWheel.getCurrentItem() != 0){
            Log.e("StaticValue.setCpu ", UserProfile.cup);
            UserProfile.cup = dialog.cupLetters[dialog.cupWheel.getCurrentItem()];
            dialog.rightArrow.setVisibility(View.VISIBLE);
            dialog.cupText.setText((new StringBuilder(String.valueOf(UserProfile.cup))).append("cup").toString());
        }else{
            UserProfile.cup = "";
            dialog.cupText.setText("--");
        }
        // Band index i maps to 62 + i and is stored in onTheChest. For example, index 13 stores
        // "75" and shows "75cm"; index 0 gives "62", which is unset.
        if(!TextUtils.isEmpty(bandSize = String.valueOf(62 + dialog.bandWheel.getCurrentItem())) && !bandSize.equals("62")){
            Log.e("StaticValue.setSmallBust ", UserProfile.underbust);
            UserProfile.onTheChest = bandSize;
            dialog.bandText.setText((new StringBuilder(String.valueOf(bandSize))).append("cm").toString());
        } else{
            UserProfile.onTheChest = "";
            dialog.bandText.setText("--");
        }
        // Hip wheel index i maps to 52 + i and is stored in underbust; 52 counts as unset.
        if(!TextUtils.isEmpty(String.valueOf(52 + dialog.hipWheel.getCurrentItem())) && !String.valueOf(52 + dialog.hipWheel.getCurrentItem()).equals("52")){
            Log.e("StaticValue.setTopBust ", UserProfile.onTheChest);
            UserProfile.underbust = String.valueOf(52 + dialog.hipWheel.getCurrentItem());
            dialog.underbustText.setText((new StringBuilder(String.valueOf(String.valueOf(52 + dialog.hipWheel.getCurrentItem())))).append("cm").toString());
        }else{
            UserProfile.underbust = "";
            dialog.underbustText.setText("--");
        }
        // When both values are set, an underbust larger than onTheChest shows a toast and keeps the
        // dialog open. Both strings come from ints, so parsing cannot fail.
        if(!TextUtils.isEmpty(UserProfile.underbust) && !TextUtils.isEmpty(UserProfile.onTheChest)){
            if(Integer.valueOf(UserProfile.underbust) > Integer.valueOf(UserProfile.onTheChest)){
                ToastUtil.showToast(dialog.activity, R.string.underbust_over_bust);
            }else{
                // Reached when underbust is not larger, for example underbust "70" and onTheChest
                // "75".
                dialog.applyAndDismiss();
            }
        }else{
            dialog.applyAndDismiss();
        }
    }
}
