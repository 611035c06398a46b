package com.tordazo.admob

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.LiveData

/**
 * Every ad call suspends, so callers must run it from a coroutine. Results come back as return
 * values or through callbacks.
 */
interface AdHelper {
    //وضعیت آنلاین بودن
    fun isOnline():Boolean
    // نمایش تبلیغ با احتمال مشخص
    suspend fun showInterstitial(activity: Activity, probability:Int= 0, adClose: () -> Unit)
    //نمایش تبلیغ با تکرار مشخص و بازگشت نتیجه نمایش
    suspend fun showAd(frequency: Int = 0): Boolean
    //نمایش تبلیغ میان‌صفحه‌ای
    suspend fun showInterstitial(activity: Activity)
    //ویو بنر
    suspend fun showBanner(activity: Activity, view: FrameLayout)
    //ویو نیتیو کوچک یا بزرگ
    suspend fun showNative(view: FrameLayout, show: Boolean? = null, small: Boolean)
    //ویو نیتیو اندازه ثابت
    suspend fun showNativeWithFixedSize(view: FrameLayout, show: Boolean? = null, size: Int)
    //رویدادهای تبلیغ
    fun getAdEventLiveData(): LiveData<Boolean>
    //درخواست ویدیو پاداش و اعلام نتیجه به اکشن
    suspend fun requestReward(activity: Activity, action: (Boolean) -> Unit)
    //نمایش تبلیغ میان‌صفحه‌ای پس از لود شدن و اعلام نتیجه به اکشن
    suspend fun showInterWhenLoaded(activity: Activity, action: ((Boolean) -> Unit)?)
}
