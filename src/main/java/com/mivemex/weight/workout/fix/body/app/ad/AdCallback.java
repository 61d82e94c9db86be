package com.mivemex.weight.workout.fix.body.app.ad;

public interface AdCallback {

  void onNoshow();

  /**
   * #使用Google与Facebook 广告回调参数是不同的
   *
   * @param object
   */
  void onAdLoaded(Object object, int typeId);


  void onClick(int typeId);

  void onAdFail(String error);


  void onAdClosed(int typeId);
}
