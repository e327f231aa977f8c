package cn.tormerio.base.state;

/**
 * 运行时状态
 */
public class AppState {
	//店铺是否可用（品牌信息的enable）
	public static boolean shopEnabled = true;
	//找回密码后登录页重新填写密码
	public static boolean passwordChanged;
}
