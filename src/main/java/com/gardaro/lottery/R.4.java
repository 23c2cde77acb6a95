package com.gardaro.lottery;

public final class R {
	public static final class raw {
		public static final int androidpn = 2131034112;
		public static final int collision = 2131034113;
		public static final int didong = 2131034114;
		public static final int ticket_out = 2131034115;
		/**
		 * keyboard keyclick voice
		 */
		public static final int upomp_lthj_keyclick_sound = 2131034116;
		/**
		 * register protocol dialog content
		 */
		public static final int upomp_lthj_register_protocol = 2131034117;
		/**
		 * resource keys
		 */
		public static final int upomp_lthj_resource_key = 2131034118;
	}
	public static final class string {
		public static final int Cancel = 2131296846 ;
		public static final int Ensure = 2131296845;
		
		public static final int aboutus = 2131296594;

		public static final int app_partner_code  = 2131296632;
		
		public static final int NoLogin = 2131296681;  //  未登录 
		
		public static final int newsinfo_center = 2131296663;  //  消息中心
		
		public static final int ji_fen_ka = 2131296635; // 积分卡
		
		public static final int account_detail = 2131296669;  // 账户明细
		public static final int recharge = 2131296670;  //  我要充值
		public static final int betRecord = 2131296672; //  投注记录
		public static final int groupbuyRecord = 2131296673;  //  合买记录
		public static final int quweiwanfa = 2131296675; // 趣味玩法 
		public static final int private_message = 2131296676;  // 私信
		public static final int ssq_taocan = 2131296677; // 双色球套餐
		public static final int infoDetail = 2131296678;  //  个人资料
		public static final int changePW = 2131296679;
		public static final int betNews = 2131296680;
		

		/**
		 * 返回登录
		 */
		public static final int upomp_lthj_back_login = 2131296422;
		/**
		 * 点击获取手机MAC
		 */
		public static final int upomp_lthj_click_getmobilemac = 2131296424;
		/**
		 * 重新获取手机MAC
		 */
		public static final int upomp_lthj_after_getmobilemacAgain = 2131296425;
		/**
		 * 重置密码成功
		 */
		public static final int upomp_lthj_RetrievePasswordSuccess = 2131296430;
		/**
		 * 重置密码失败
		 */
		public static final int upomp_lthj_RetrievePasswordLose = 2131296431;
		/**
		 * 修改密码成功
		 */
		public static final int upomp_lthj_changePasswordSuccess = 2131296436;
		/**
		 * 修改密码失败
		 */
		public static final int upomp_lthj_changePasswordLose = 2131296437;
		/**
		 * 更改手机号码成功
		 */
		public static final int upomp_lthj_changeMobileSuccess = 2131296438;
		/**
		 * 更改手机号码失败
		 */
		public static final int upomp_lthj_changeMobileLose = 2131296439;
		/**
		 * 查询原记录成功
		 */
		public static final int upomp_lthj_checkUserSuccess = 2131296440;
		/**
		 * 原绑定记录不唯一
		 */
		public static final int upomp_lthj_checkUserDuplication = 2131296441;
		/**
		 * 未查找到原绑定记录
		 */
		public static final int upomp_lthj_checkUserNotFind = 2131296442;
		/**
		 * 查询原记录失败
		 */
		public static final int upomp_lthj_checkUserLose = 2131296443;
		/**
		 * 更换手机号码
		 */
		public static final int upomp_lthj_changeMobileNum = 2131296444;
		/**
		 * 新绑定手机号码不能为空
		 */
		public static final int upomp_lthj_bindMobileNum_lengthempty = 2131296445;
		public static final int upomp_lthj_BindPanGetmost_prompt = 2131296461;
		/**
		 * 添加卡号失败
		 */
		public static final int upomp_lthj_addpanlose = 2131296466;
		/**
		 * 添加卡号成功
		 */
		public static final int upomp_lthj_addpansuccess = 2131296463;
		/**
		 * 余额查询成功时前缀
		 */
		public static final int upomp_lthj_balance_is = 2131296472;
		/**
		 * 余额查询成功
		 */
		public static final int upomp_lthj_balance_query_success = 2131296471;
		/**
		 * 余额查询失败
		 */
		public static final int upomp_lthj_balance_query_lose = 2131296473;
		/**
		 * 自定义答案
		 */
		public static final int upomp_lthj_custom_answer_item = 2131296476;
		/**
		 * action_cmd为空
		 */
		public static final int upomp_lthj_action_cmd_Empty_prompt = 2131296397;
		/**
		 * action_cmd项重复
		 */
		public static final int upomp_lthj_action_cmd_Same_prompt = 2131296398;

		
		/**
		 * 银行卡号
		 */
		public static final int upomp_lthj_bankcardnum = 2131296318;
		/**
		 * 银行卡密码
		 */
		public static final int upomp_lthj_bankcardpassword = 2131296319;

		public static final int upomp_lthj_binduser = 2131296321;
		/**
		 * 绑定银行卡
		 */
		public static final int upomp_lthj_bindbankcard = 2131296335;
		public static final int upomp_lthj_bankcardfind = 2131296336;
		public static final int upomp_lthj_bankcardbindsuccess = 2131296340;
		public static final int upomp_lthj_bankcardbindfail = 2131296341;
		public static final int upomp_lthj_continuebindcard = 2131296342;
		/**
		 * 更换手机号
		 */
		public static final int upomp_lthj_changephonenum = 2131296343;
		/**
		 * 账户信息确认
		 */
		public static final int upomp_lthj_accountmessage_confirm = 2131296346;
		public static final int upomp_lthj_bankmanage_prompt = 2131296352;
		public static final int upomp_lthj_changephonenum_prompt = 2131296351;
		/**
		 * 银行卡密码
		 */
		public static final int upomp_lthj_bankPassword_hint = 2131296361;
		public static final int upomp_lthj_cnv2 = 2131296316;
		public static final int upomp_lthj_cnv2_hint = 2131296362;
		/**
		 * 企业
		 */
		public static final int upomp_lthj_company = 2131296363;
		/**
		 * 返回上一层
		 */
		public static final int upomp_lthj_backlist = 2131296320;

		public static final int upomp_lthj_app_name = 2131296257;
		/**
		 * 正在退出程序对话框的提示信息
		 */
		public static final int upomp_lthj_app_quitNotice_msg = 2131296286;
		/**
		 * 清除输入内容
		 */
		public static final int upomp_lthj_clear_input = 2131296283;
		/**
		 * 返回至
		 */
		public static final int upomp_lthj_back = 2131296324;
		/**
		 * 关闭
		 */
		public static final int upomp_lthj_close = 2131296328;
		/**
		 * 确认返回
		 */
		public static final int upomp_lthj_confirm_back = 2131296329;
		/**
		 * 信用卡
		 */
		public static final int upomp_lthj_creditcard = 2131296314;
		/**
		 * 借记卡
		 */
		public static final int upomp_lthj_debitcard = 2131296313;
		public static final int upomp_lthj_agreedeal = 2131296289;
		public static final int upomp_lthj_common_pay_title = 2131296303;
		/**
		 * 修改密码
		 */
		public static final int upomp_lthj_change_password = 2131296281;
		/**
		 * 银行卡有效期
		 */
		public static final int upomp_lthj_bankCardUsefulDate = 2131296315;
		

		public static final int hint_user_name_login = 2131296684;
		
		public static final int hint_password_login = 2131296686;
		
		/**
		 * 登录成功
		 */
		public static final int login_succeed = 2131296687;
		
		/**
		 * 登录中
		 */
		public static final int login_wait = 2131296688;
		
		public static final int service_error = 2131296689;
		
		/**
		 * 停止销售
		 */
		public static final int lottery_stopsell =2131296690;
		public static final int lottery_no_sellissue =2131296691;
		public static final int lottery_get_sellissue =2131296692;
		
		public static final int password_login = 2131296685;
		
		/**
		 * 注册
		 */
		public static final int password_register_1 = 2131296695;
		public static final int password_register_2 = 2131296696;
			public static final int real_name_register = 2131296697;
			public static final int id_card_register = 2131296698;

		/**
		 * 注册成功
		 */
		public static final int register_succeed = 2131296700;

		/**
		 * 注册中
		 */
		public static final int register_wait = 2131296699;

		/**
		 * 默认证件类型
		 */
		public static final int defalut_cert_type = 2131296701;
		/**
		 * 手机号码注册
		 */
		public static final int phone_number_register = 2131296694;

		public static final int register_ps_null = 2131296703;

		public static final int register_reps_null = 2131296704;

		public static final int register_reps_short = 2131296708;

		public static final int register_usename_short = 2131296706;

		public static final int register_username_null = 2131296702;

		public static final int register_truename_null = 2131296705;

		public static final int register_ps_short = 2131296707;

		public static final int register_ps_different = 2131296709;

		public static final int register_idcard_null = 2131296711;

		public static final int register_phone_error = 2131296710;

		/**
		 * 设置
		 */
		public static final int setting = 2131296682;

		/**
		 * 当前版本号变量
		 */
		public static final int app_version = 2131296638;

		/**
		 * 网络不可用
		 */
		public static final int net_unavailable = 2131296640;
		/**
		 * 无法连接到服务器，请重试
		 */
		public static final int net_fail = 2131296641;
		/**
		 * 服务器出错，请重试
		 */
		public static final int net_error = 2131296642;
		/**
		 * 提示框标题
		 */
		public static final int dialog_title = 2131296643;
		/**
		 * 应用程序名称
		 */
		public static final int app_name = 2131296644;
		public static final int lottery_home = 2131296645;
		/**
		 * 开奖号码
		 */
		public static final int lottery_number = 2131296646;
		/**
		 * 更多设置
		 */
		public static final int more_setting = 2131296648;
		/**
		 * 下拉刷新
		 */
		public static final int refresh_down_text = 2131296649;
		/**
		 * 释放刷新
		 */
		public static final int refresh_release_text = 2131296650;

		/**
		 * 暂停销售
		 */
		public static final int suspend_sell = 2131296654;
		public static final int end_time = 2131296656;

		// 默认的标语
		public static final int default_notice1 = 2131296652;
		public static final int default_notice2 = 2131296653;

		/**
		 * 期号不存在
		 */
		public static final int unable_issue = 2131296481;
		/**
		 * 无开奖号码
		 */
		public static final int unable_last_number = 2131296482;
		public static final int no_last_number = 2131296633;
		public static final int loading = 2131296634;
		/**
		 * 省份
		 */
		public static final int prov = 2131296636;
		public static final int trade_version = 2131296637;
		/**
		 * 来源
		 */
		public static final int source = 2131296639;
		/***** menu_option ********************/
		public static final int menu_newsinfo = 2131296591;
		public static final int menu_hlep = 2131296592;
		public static final int menu_about = 2131296590;
		public static final int menu_exit = 2131296593;

		/******************* 关于我们的 信息 字符 *******************************************************************/
		// 客服电话
		public static final int kf_phone = 2131296595;
		// 客服网址
		public static final int kf_web = 2131296596;
		// 客服EMAIL
		public static final int kf_email = 2131296597;

		/** ********************************* 介绍彩种 ********************************************************************* */
		public static final int help_center = 2131296598;// 帮助中心

		// 标题
		public static final int ssq = 2131296599;
		public static final int dlt = 2131296600;
		public static final int qxc = 2131296601;
		public static final int d3 = 2131296602;
		public static final int ssl = 2131296604;
		public static final int ssc = 2131296605;
		public static final int p3 = 2131296606;
		public static final int p5 = 2131296607;
		public static final int syydj = 2131296608;
		public static final int dlc = 2131296609;
		public static final int sfc = 2131296613;
		public static final int sfc_rxj = 2131296614;
		public static final int qlc = 2131296603;
		public static final int jqc = 2131296612;
		public static final int lcb = 2131296611;
		// 介绍
		public static final int ssq_introduce = 2131296615;
		public static final int dlt_introduce = 2131296617;
		public static final int qxc_introduce = 2131296618;
		public static final int qlc_introduce = 2131296619;
		public static final int d3_introduce = 2131296616;
		public static final int ssc_introduce = 2131296620;
		public static final int p3_introduce = 2131296621;
		public static final int p5_introduce = 2131296622;
		public static final int syydj_introduce = 2131296623;
		public static final int dlc_introduce = 2131296624;
		public static final int lcb_introduce = 2131296626;
		public static final int jqc_introduce = 2131296627;
		public static final int sfc_introduce = 2131296628;

		public static final int per_prize = 2131296565;

		// ===========================================================================
		// 时时彩 玩法介绍
		// 大小单双
		public static final int ssc_dxds_intro = 2131296521;
		// 一星直选
		public static final int ssc_yx_intro = 2131296522;
		// 二星直选
		public static final int ssc_exzx_intro = 2131296523;
		// 二星组选
		public static final int ssc_exzux_intro = 2131296524;
		// 二星和值
		public static final int ssc_exhz_intro = 2131296525;
		// 三星直选
		public static final int ssc_sxzx_intro = 2131296526;
		// 五星直选
		public static final int ssc_wxzx_intro = 2131296527;
		// 五星通选
		public static final int ssc_wxtx_intro = 2131296528;
		public static final int syxw_prize = 2131296577;
		public static final int ssc_yx = 2131296574;
		public static final int ssc_dxds = 2131296575;
		public static final int ssc_ex_hz = 2131296573;
		public static final int ssc_ex_zux = 2131296572;
		public static final int ssc_ex_zx = 2131296571;
		public static final int ssc_sx = 2131296570;
		public static final int ssc_wx_txqe = 2131296569;
		public static final int ssc_wx_txqs = 2131296568;
		public static final int ssc_wx_tx = 2131296567;
		public static final int ssc_wx_zx = 2131296566;
		public static final int ssc_prize = 2131296563;

		public static final int syydj_prize = 2131296576;

		/** **************************** 时时乐 玩法介绍 ********************************************************************** */
		public static final int ssl_qy_intro = 2131296535;
		// 前二
		public static final int ssl_qe_intro = 2131296536;
		// 后一
		public static final int ssl_hy_intro = 2131296537;
		// 后二
		public static final int ssl_he_intro = 2131296538;
		// 直选
		public static final int ssl_zx_intro = 2131296529;
		// 直选和值
		public static final int ssl_zxhz_intro = 2131296530;
		// 组选三
		public static final int ssl_z3fs_intro = 2131296531;
		// 组三和值
		public static final int ssl_z3hz_intro = 2131296532;
		// 组选六
		public static final int ssl_z6fs_intro = 2131296533;
		// 组六和值
		public static final int ssl_z6hz_intro = 2131296534;

		// 前二组选
		public static final int qezux = 2131296513;
		// 前二直选
		public static final int qezx = 2131296511;
		// 前三组选
		public static final int qszux = 2131296514;
		// 前三直选
		public static final int qszx = 2131296512;

		/** **************************** 3D 玩法介绍 ********************************************************************** */

		public static final int d3_z3fs_intro = 2131296517;
		public static final int d3_z3hz_intro = 2131296518;
		public static final int d3_z6fs_intro = 2131296519;
		public static final int d3_z6hz_intro = 2131296520;
		// 直选
		public static final int d3_zx_intro = 2131296515;
		// 直选和值
		public static final int d3_zxhz_intro = 2131296516;

		/** **************************** 11运夺金 玩法介绍 ********************************************************************** */

		// 前三直选
		public static final int c11y_qiansanzhi_intro = 2131296559;
		// 前三组选
		public static final int c11y_qiansanzu_intro = 2131296560;
		// 前二直选
		public static final int c11y_qianerzhi_intro = 2131296561;
		// 前二组选
		public static final int c11y_qianerzu_intro = 2131296562;
		public static final int c11y_qy_intro = 2131296551;
		public static final int c11y_rxer_intro = 2131296552;
		public static final int c11y_rxsan_intro = 2131296553;
		public static final int c11y_rxsi_intro = 2131296554;
		public static final int c11y_rxwu_intro = 2131296555;
		public static final int c11y_rxliu_intro = 2131296556;
		public static final int c11y_rxqi_intro = 2131296557;
		public static final int c11y_rxba_intro = 2131296558;

		/** **************************** 11选5 玩法介绍 ********************************************************************** */

		// 前三直选
		public static final int c115_qiansanzhi_intro = 2131296547;
		// 前三组选
		public static final int c115_qiansanzu_intro = 2131296548;
		// 前二直选
		public static final int c115_qianerzhi_intro = 2131296549;
		// 前二组选
		public static final int c115_qianerzu_intro = 2131296550;
		// 任选八
		public static final int c115_rxba_intro = 2131296546;
		// 任选七
		public static final int c115_rxqi_intro = 2131296545;
		// 任选六
		public static final int c115_rxliu_intro = 2131296544;
		// 任选五
		public static final int c115_rxwu_intro = 2131296543;
		// 任选四
		public static final int c115_rxsi_intro = 2131296542;
		// 任选三
		public static final int c115_rxsan_intro = 2131296541;
		// 任选二
		public static final int c115_rxer_intro = 2131296540;
		// 猜前一
		public static final int c115_qy_intro = 2131296539;

		public static final int residue = 2131296858;
		public static final int secrecy = 2131296857;
		public static final int total_sum = 2131296856;
		public static final int floors = 2131296855;
		public static final int sponsor = 2131296854;
		
		
		public static final int gains = 2131296859;
		
		/***************************** 更多 *********************************************************/
		public static final int more_LoginOrCancel = 2131296860;
		
		public static final int more_about = 2131296861;
		public static final int more_share = 2131296862;
		public static final int more_set = 2131296863;
		public static final int more_help = 2131296864;
		public static final int more_checkNew = 2131296865;
		public static final int more_huodong = 2131296866;
		public static final int more_tel = 2131296867;
		public static final int more_exit = 2131296868;
		
		
		public static final int account_balance = 2131296658;
		//服务中心
		public static final int service_center = 2131296662;
		
		public static final int change_password = 2131296665;
		
		public static final int bet_record = 2131296667;
		public static final int recharge_center = 2131296660;
		
		//胆拖投注
		public static final int dttz = 2131296484;
		//普通投注
		public static final int pttz = 2131296483;
		//前二
		public static final int qianer = 2131296485;
		//前一
		public static final int qianyi = 2131296486;
		//后一
		public static final int houyi = 2131296488;
		//后二
		public static final int houer = 2131296487;
		
		public static final int  def_his_num_size = 2131296480; 
		public static final int  dxds = 2131296495; 
		
		public static final int sxzx = 2131296499;
		public static final int exzx = 2131296500;
		public static final int exzux = 2131296501;
		public static final int exhz = 2131296502;
		public static final int qyzx = 2131296503;
		public static final int rx2 = 2131296504;
		public static final int rx3 = 2131296505;
		public static final int rx4 = 2131296506;
		public static final int rx5 = 2131296507;
		public static final int rx6 = 2131296508;
		public static final int rx7 = 2131296509;
		public static final int rx8 = 2131296510;
		
		public static final int sy_qs_zx = 2131296578;
		public static final int sy_qs_zux = 2131296579;
		public static final int sy_qe_zx = 2131296580;
		public static final int sy_qe_zux = 2131296581;
		public static final int sy_qy_zx = 2131296582;
		public static final int sy_rx2 = 2131296583;
		public static final int sy_rx3 = 2131296584;
		public static final int sy_rx4 = 2131296585;
		public static final int sy_rx5 = 2131296586;
		public static final int sy_rx6 = 2131296587;
		public static final int sy_rx7 = 2131296588;
		public static final int sy_rx8 = 2131296589;
		
		/**********************选号错误提示*******************************************/
		
		//下注成功
		public static final int bet_secceed = 2131296772;
		//下注失败
		public static final int bet_fail = 2131296773;
		
		//充值金额
		public static final int recharge_money = 2131296774;
		
		//请输入充值金额
		public static final int hint_money_num = 2131296775;
		//正在充值
		public static final int recharge_wait = 2131296776;
		//第
		public static final int di = 2131296655;
		
		public static final int recharge_money_err1 = 2131296778;
		public static final int recharge_money_err2 = 2131296779;
		public static final int recharge_money_err3 = 2131296780;
		//期
		public static final int qi = 2131296771;
		
		//倍
		public static final int bei = 2131296769;
		public static final int beitou = 2131296768;
		public static final int prev_dmnum_more = 2131296760;
		public static final int prev_num_more = 2131296762;
		public static final int prev_tm_atleast_2 = 2131296763;
		public static final int prev_dmandtm_atleast_6 = 2131296764;
		public static final int beh_tm_atleast_2 = 2131296765;
		public static final int bet_stake_multiple = 2131296767;
		public static final int only_eight = 2131296749;
			
		
	    //号码已选过!
		public static final int   num_isexist = 2131296748;
		
		public static final int dmred_num_more = 2131296750;
		public static final int dtmred_num_more = 2131296751;
		
		//红球至少选择1个
		public static final int red_dm_atleast_1 = 2131296753;
		//胆码+拖码总数须不少于7个
		public static final int red_dmandtm_atleast_7 = 2131296755;
		
		public static final int red_num_more = 2131296752;
		//拖码数量至少2个
		public static final int red_tm_atleast_2 = 2131296754;
		
		public static final int dlt_add_cancel = 2131296759;
		public static final int dlt_add_makesure = 2131296758;
		public static final int dlt_add_title = 2131296757;	
		//蓝球至少选择1个
		public static final int blue_atleast_1 = 2131296756;
		public static final int stake_money_more = 2131296746;
		//至少选择一注号码
		public static final int at_least_one_stakenum = 2131296747;
		public static final int beh_dmnum_more = 2131296761;
		
		public static final int qici = 2131296743;
		public static final int last_time_text = 2131296745;
		
		
		/******************密码修改 *******************************************************/
		//当前更换成功
		public static final int change_success = 2131296741;
		//当前更换中
		public static final int change_wait = 2131296742;
		
		//密码更换 错误
		public static final int makesurePW_err = 2131296740;
		public static final int newPw_err = 2131296739;
		public static final int oldPW_err = 2131296738;
		
		public static final int new_password = 2131296736;
		public static final int makesure_new_password = 2131296737;
		public static final int old_password = 2131296735;
		public static final int transfer_accounts_success = 2131296732; //  转账完成 
		/**************************************************************************************/
		//下载
		public static final int downloading = 2131296839;
		public static final int download_exit = 2131296840;
		//升级信息
		public static final int info_version_title = 2131296841;
		public static final int info_version_makesure = 2131296842;
		public static final int info_version_cancle = 2131296843;
		public static final int info_version_force_exit = 2131296844;
		
		public static final int check_sign_failed = 2131296850;
		public static final int remote_call_failed = 2131296849;
		
		//安装
		public static final int confirm_install_hint = 2131296847;
		public static final int confirm_install = 2131296848;
		
		//退出
		public static final int info_exit_title = 2131296817;
		public static final int info_exit_content = 2131296818;
		public static final int info_cancle_exit = 2131296820;
		public static final int info_makesure_exit = 2131296819;
		
		//放弃操作
		public static final int info_out_save_content = 2131296816;
		
		//进入
		public static final int info_in_get_content = 2131296815;
		
		//完善信息
		public static final int info_userperfect_content = 2131296822;
		public static final int info_userperfect_title = 2131296821;
		public static final int info_userperfect_makesure = 2131296823;
		public static final int info_userperfect_cancle = 2131296824;
		
		//自购投注
		public static final int info_ft_bet_cancle = 2131296827;
		public static final int info_ft_bet_makesure = 2131296826;
		public static final int info_ft_bet_title = 2131296825;
		
		//是否确定发起
		public static final int info_issue_pass_makesure = 2131296831;
		public static final int info_issue_pass_cancle = 2131296832;
		public static final int info_issue_pass_title = 2131296828;
		public static final int info_issue_pass_content1 = 2131296829;
		public static final int info_issue_pass_content2 = 2131296830;
		
		public static final int info_issue_pass_group_content1 = 2131296833;
		public static final int info_issue_pass_group_content2 = 2131296834;
		
		public static final int info_mk_bet_title = 2131296835;
		public static final int info_mk_bet_content = 2131296836;
		public static final int info_mk_bet_makesure = 2131296837;
		public static final int info_mk_bet_cancle = 2131296838;
		
		//忘记密码
		public static final int info_forgetPW_title = 2131296851;
		public static final int info_forgetPW_makesure = 2131296852;
		public static final int info_forgetPW_comtent = 2131296853;
		/*************************************合买***********************************/
		public static final int case_money = 2131296875;
		public static final int per_money = 2131296874; //每份金额
		public static final int baomi_set = 2131296872;
		public static final int case_detail = 2131296871;
		public static final int case_title = 2131296870;
		public static final int case_sponsor = 2131296869;
		public static final int buy_fenshu = 2131296877;
		public static final int baodi_fenshu = 2131296878; //我要保底
		public static final int fenshu = 2131296876;
		public static final int spend_money = 2131296879;
		public static final int input_20 = 2131296880;    //最多20%
		public static final int input_50 = 2131296881;    //最多50%
		public static final int input_leastBuy = 2131296882;
		public static final int input_canNo = 2131296883;   //不能为空
		public static final int openAll = 2131296884;   //全公开
		public static final int openLittle = 2131296885;   //部分公开
		public static final int openNot = 2131296886;   //不公开
		
		public static final int percent_1 = 2131296887;
		public static final int percent_2 = 2131296888;
		public static final int percent_3 = 2131296889;
		public static final int percent_4 = 2131296890;
		public static final int percent_5 = 2131296891;
		public static final int percent_6 = 2131296892;
		public static final int percent_7 = 2131296893;
		public static final int percent_8 = 2131296894;
		public static final int percent_9 = 2131296895;
		public static final int percent_10 = 2131296896;
		
		public static final int order_detailed_issueCode = 2131296781;
		public static final int order_detailed_lotteryCode = 2131296782;
		public static final int order_detailed_lotteryId = 2131296783;
		public static final int order_detailed_starIssue = 2131296784;
		public static final int order_detailed_gong = 2131296785;
		public static final int order_detailed_qi = 2131296786;
		public static final int order_detailed_startTime = 2131296787;
		public static final int order_detailed_betMoney = 2131296788;
		public static final int order_detailed_winningState = 2131296789;
		public static final int order_detailed_jackpotAmount = 2131296790;
		public static final int order_detailed_betNum = 2131296791;
		public static final int playintro_title_sfc = 2131296792;
		public static final int playintro_title_rx9 = 2131296793;
		public static final int playintro_title_jqc = 2131296794;
		public static final int playintro_title_lcbq = 2131296795;
		public static final int playintro_title_c115 = 2131296796;
		public static final int playintro_title_3d = 2131296797;
		public static final int playintro_title_dlt = 2131296798;
		public static final int playintro_title_p3 = 2131296799;
		public static final int playintro_title_p5 = 2131296800;
		public static final int playintro_title_qlc = 2131296801;
		public static final int playintro_title_qxc = 2131296802;
		public static final int playintro_title_ssc = 2131296803;
		public static final int playintro_title_ssl = 2131296804;
		public static final int playintro_title_ssq = 2131296805;
		public static final int playintro_title_sydj = 2131296806;
		
		/***************************  进度提示*************************************/
		public static final int progress_dialog_dataload=2131296807;
		public static final int progress_dialog_wait=2131296808;
		public static final int toast_no_more_data = 2131296809;
		public static final int toast_no_data = 2131296810;
		public static final int toast_money_pass_2000 = 2131296811;
		public static final int toast_current_ftbet_over = 2131296812;
		public static final int toast_lottery_stopsell = 2131296813;
		public static final int toast_ft_pass_nine = 2131296814;
		
		
	}
}
