package cn.tormerio.base.config;

/**
 * 打包时的开关
 */
public class AppConfig {
	//1: Home_PageFragment + 分销布局1；2: Home_PageFragment_2 + 分销布局1；3: Home_PageFragment_2 + 分销布局2
	public static int layoutType = 1;
	//3: 分销商菜单
	public static int appType = 1;
	public static int homePageVersion = 1;
	//微信支付为替身，不开启
	public static boolean supportWechatPay = false;
	//服务器地址：scheme://host[:port]，结尾不带"/"
	public static String server = "http://127.0.0.1:8080";
}
