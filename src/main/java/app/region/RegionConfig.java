/*
 * Tracks the selected region and the matching app entry, which holds a package name, a number and
 * a signature string. The static initializer and setRegion keep APP_LIST a one-element immutable
 * list. The HK entry is chosen only through setRegion, and region stays "" until then, which
 * isChina treats as China.
 */
package app.region;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import app.jaldenia.DynamicConfig;

/** 维护区域配置（CN/HK）并映射到包名与签名。 */
public class RegionConfig {
   public static List<DynamicConfig.AppSwitch> APP_LIST;
   public static final DynamicConfig.AppSwitch CN_APP = new DynamicConfig.AppSwitch("com.eg.android.AlipayGphone", 73, "b6cbad6cbd5e428544c2244fd3727b270c1b726174b61528d9c8033d7bf35ae58b5a03dec2ecef1403337c12be39f8dfe8d595b4e94482239f418a7c93d271dc1dcd70d9e3841849aa92b4f920f3c3166624745e75542c4802b2a6360b598ae347c241ddab58c03045aa276c741e0299716e20245bed963bdc96897909e0c056");
   public static final DynamicConfig.AppSwitch HK_APP = new DynamicConfig.AppSwitch("hk.alipay.wallet", 40, "e6b1bdcb890370f2f2419fe06d0fdf7628ad0083d52da1ecfe991164711bbf9297e75353de96f1740695d07610567b1240549af9cbd87d06919ac31c859ad37ab6907c311b4756e1e208775989a4f691bff4bbbc58174d2a96b1d0d970a05114d7ee57dfc33b1bafaf6e0d820e838427018b6435f903df04ba7fd34d73f843df9434b164e0220baabb10c8978c3f4c6b7da79d8220a968356d15090dea07df9606f665cbec14d218dd3d691cce2866a58840971b6a57b76af88b1a65fdffd2c080281a6ab20be5879e0330eb7ff70871ce684e7174ada5dc3159c461375a0796b17ce7beca83cf34f65976d237aee993db48d34a4e344f4d8b7e99119168bdd7");
   public static String region = "";

   public static String getRegion() {
      return region;
   }

   public static boolean isChina() {
      // A null or empty region counts as China, so the default "" returns true.
      return TextUtils.isEmpty(region) || TextUtils.equals("cn", region);
   }

   public static void setRegion(String newRegion) {
      region = newRegion;
      // 除 "hk" 外一律使用大陆版
      if (!newRegion.equals("hk")) {
         APP_LIST = Collections.singletonList(CN_APP);
      } else {
         APP_LIST = Collections.singletonList(HK_APP);
      }
   }

   static {
      APP_LIST = Collections.singletonList(CN_APP);
   }
}
