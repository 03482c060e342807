/*
 * Shows a download's name on a TextView, prefixed with the tag stored in the item's cover JSON,
 * with only that prefix drawn in the app's main color.
 */
package com.baijiayun.kqzj.download.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.bean.DownloadExtraInfoBean;
import com.baijiayun.kqzj.helper.GsonHelper;
import com.baijiayun.kqzj.helper.TextSpanHelper;

import download.DownloadItem;

import androidx.core.content.ContextCompat;

public class TextHelper {


    public static void handleTag(TextView tvName, DownloadItem data) {

        ForegroundColorSpan foregroundColorSpan = TextSpanHelper.getTextColorSpan(ContextCompat.getColor(tvName.getContext(), R.color.common_main_color));

        // With no extra info JSON, the plain file name is shown without a tag.
        if(TextUtils.isEmpty(data.getCover())){
            tvName.setText(data.getFileName());
        }else{
            DownloadExtraInfoBean infoBean = GsonHelper.getGsonInstance().fromJson(data.getCover(), DownloadExtraInfoBean.class);
            String filename = infoBean.getShowTag() + data.getFileName();
            SpannableString spannableString = new SpannableString(filename);
            // The span covers only the tag characters: a 3-character tag colors indices 0 to 2 of
            // the joined text. Exclusive bounds keep text inserted at either edge uncolored.
            spannableString.setSpan(foregroundColorSpan, 0, infoBean.getShowTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
        }


    }

}
