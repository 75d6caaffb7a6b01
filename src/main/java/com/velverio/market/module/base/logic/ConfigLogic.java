/*
 * Client configuration loader that fetches server addresses and broker settings, then saves them
 * into preference stores and static config fields. configServer queries the server domain list on
 * a background thread, and on the main thread it stores each address and passes the real-time or
 * delayed RDS list to screenAddress. screenAddress either pins the manually chosen server or
 * enqueues MarketSpeedWorker through startService. configSimulationServer, brokerConfig and
 * getAnpanDiscalimerConfig each fetch one remote resource on their own and store the result, while
 * localRDSServer and getValue read a bundled asset. A single shared instance holds the context and
 * the callback listener; each getInstance call replaces that context.
 */
package com.velverio.market.module.base.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.configService.IConfigService;
import com.evdevan.comm.service.configService.RequestServersDomain;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.configService.impl.IConfigServer_Impl;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.MarketConfig;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.response.AnpanDiscalimerResponse;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseBrokerConfig;
import com.velverio.market.service.marketSocketService.callback.NoticeCloseLoadCallBackListener;
import com.velverio.market.service.marketSocketService.service.MarketSpeedWorker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 客户端配置逻辑
 *
 */
public class ConfigLogic {
	/**
	 * Latest result parsed by getAnpanDiscalimerConfig, written by both the network and the cache
	 * callbacks; it stays null until one of them runs.
	 */
	public static AnpanDiscalimerResponse mAnpanDiscalimerResponse;
	/**
	 * Eagerly created shared instance; every getInstance call returns this same object.
	 */
	private static ConfigLogic mConfigLogic = new ConfigLogic();
	/**
	 * Read later by asynchronous callbacks, so a callback uses whatever context the most recent
	 * getInstance call supplied.
	 */
	private Context context;
	/**
	 * Service implementation whose queryServersDomain runs in configServer's background step.
	 */
	private IConfigService mConfigImpl = new IConfigServer_Impl();
	/**
	 * Fixed config location, used both as the request address and as the OkGo cache key.
	 */
	private static String AnpanBrokerConfigUrl = "https://config.example/jybbverapp/json/Jyb_New_Warning.json";

	public NoticeCloseLoadCallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(NoticeCloseLoadCallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	/**
	 * Optional listener; screenAddress notifies it only when the manually chosen server is found
	 * in the list.
	 */
	private NoticeCloseLoadCallBackListener callBackListener;

	/**
	 * Overwrites the shared context on every call before returning the instance, so pending
	 * callbacks from earlier calls also see this context.
	 */
	public static ConfigLogic getInstance(Context context) {
		mConfigLogic.context = context;
		return mConfigLogic;
	}


	/**
	 * 服务器站点的显示
	 */
	@SuppressLint("StaticFieldLeak")
	public void configServer(final RequestServersDomain req, final String serverAddressType) {
		// Runs on the thread-pool executor rather than the default serial one, so it does not
		// queue behind other AsyncTasks.
		new AsyncTask<Void, Void, ResponseServersDomain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected ResponseServersDomain doInBackground(Void... params) {
				// Blocking network query, kept off the main thread; its return value goes straight
				// to onPostExecute.
				ResponseServersDomain domain = mConfigImpl.queryServersDomain(req,serverAddressType);
				return domain;
			}

			@Override
			protected void onPostExecute(ResponseServersDomain result) {
				super.onPostExecute(result);
				// Any exception, such as one from a null result, is printed and swallowed, so a
				// failure midway keeps only the writes made before it.
				try {

					// A result code of 1 is the only case treated as success; any other value
					// takes the fallback branch.
					if(result.m_result == 1)
					{
						// Each address is stored under its own string key so other modules can
						// read it back from ServerManager.
						ServerManager.getInstance(context).setString("rds_server", result.m_rdsServers);
						ServerManager.getInstance(context).setString("news_server", result.m_newsServers);
						ServerManager.getInstance(context).setString("main_server", result.m_mainServers);
						ServerManager.getInstance(context).setString("h5_server", result.h5_server);
						ServerManager.getInstance(context).setString("cloudh5_server ", result.cloudh5_server);
						ServerManager.getInstance(context).setString("f10_server", result.m_f10Servers);
						ServerManager.getInstance(context).setString("pay_server", result.m_payServer);
						ServerManager.getInstance(context).setString("price_server", result.m_priceServers);
						ServerManager.getInstance(context).setString("ssl_server", result.m_sslServer);
						ServerManager.getInstance(context).setString("Cloud_Service", result.m_cloudApiServer);
						//RDS TCP站点 多台并连状态
						ServerManager.rdsServiceList = result.getRdstcp_server();
						ServerManager.rdsDelayServiceList = result.getRdstcp_delay_server();
						LogUtils.d("延时站点列表---");
						LogUtils.d(ServerManager.rdsDelayServiceList);
						LogUtils.d("实时站点列表---");
						LogUtils.d(ServerManager.rdsServiceList);
						ServerManager.getInstance(context).setString("server_Response_Address_Type", result.m_country);
						// 保存rds服务列表
							ServerManager.getInstance(context).setDataList("RDS_ServerList", result.getRdstcp_server());
							ServerManager.getInstance(context).setDataList("rds_delay_serverlist", result.getRdstcp_delay_server());
						// Also copied into the static BaseConfig field, so code that reads
						// BaseConfig sees the new address without going through preferences.
						BaseConfig.Calculator_HOST = result.h5_server;//h5服务地址

						// Chooses which RDS list to screen; passing true lets screenAddress
						// enqueue the speed worker when no manual server matches.
						if (JYB_User.isRealHkPt(context)) {//0不开港美股权 1开通港美股权
							screenAddress(result.getRdstcp_server(), true);//有实时服务
						} else {
							screenAddress(result.getRdstcp_delay_server(), true);//只要延时服务
						}
					}
					else
					{
						//直连一次历史保存地址或者本地地址
						if (ServerManager.getRdsRealOrDelayAdress(context).equals("")){
							// Only when no address was saved before does it fall back to the local
							// server address with delay type -1; an existing saved address is
							// kept.
							ServerManager.setRdsRealOrDelayAdress(context,ServerManager.getInstance(context).getRdsLocalServeraddress(),-1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * 站点被选中、筛选  切换站点时候切换到这个方法去吧
	 */
	public void screenAddress(ArrayList<ResponseServersDomain.RdstcpServerBean> rdstcpServerBeans, boolean isNeedSetScreen) {
		// A null list cannot be screened, so the worker is enqueued and nothing is saved.
		if (rdstcpServerBeans == null) {
			//表示服务列表为空的情况，为空的情况一般请求一下接口
			startService();
			return;
		}
		String rdsIP = ServerManager.getManualRdsRealOrDelayAD(context);//现在开始重连用手工设置的IP，所以去页面修改吧
		// Null is turned into an empty string so the checks below need only one test.
		if (rdsIP == null) {
			rdsIP = "";
		}
		// Only a non-empty manual IP is looked up; an empty one always enqueues the worker,
		// whatever isNeedSetScreen says.
		if (!rdsIP.equals("")) {
			boolean isExist = false;
			int position = 0;
			// Linear search by exact IP match. The loop breaks before position is incremented, so
			// on a hit position is the match's index: for IPs [a, b, c] with manual IP b, position
			// ends at 1.
			for (ResponseServersDomain.RdstcpServerBean item : rdstcpServerBeans) {
				if (rdsIP.equals(item.getIp())) {
					isExist = true;
					break;
				}
				position++;
			}
			// On a hit the matching entry becomes the only one flagged down. Its name, address and
			// delay type, plus the updated list, are saved, and the method returns without
			// starting the worker.
			if (isExist) {
				//先把凡是down为true的全部改成false
				for (ResponseServersDomain.RdstcpServerBean item : rdstcpServerBeans) {
					item.setDown(false);
				}
				rdstcpServerBeans.get(position).setDown(true);
				ServerManager.getInstance(context).rdsServiceName = rdstcpServerBeans.get(position).getName();
				ServerManager.setRdsRealOrDelayAdress(context, rdstcpServerBeans.get(position).getIp(), rdstcpServerBeans.get(position).getDelayType());
				ServerManager.setRdsRealOrDelayAdressList(context, rdstcpServerBeans);
				if (callBackListener != null) {//关闭页面进度
					callBackListener.noticeCloseLoad();
				}
				return;
			} else {
				// On a miss every flag is cleared and the stored name is reset to null, so no
				// entry appears chosen.
				for (ResponseServersDomain.RdstcpServerBean item : rdstcpServerBeans) {
					item.setDown(false);
				}
				ServerManager.getInstance(context).rdsServiceName = null;
			}
			// With false, a manual IP that is not in the list ends the method with the flags
			// cleared and no worker started.
			if (isNeedSetScreen) {
				//说明第一次进入去开启任务   其他地方切换不触发筛选站点
				startService();
				Log.e("RDS", "调用  startService  ..........");
			}
		} else {
			startService();
			Log.e("RDS", "调用  startService  ..........");
		}
	}


	/**
	 * Builds a fresh one-time request for MarketSpeedWorker on each call and enqueues it on the
	 * default WorkManager instance, which must already be initialised.
	 */
	private void startService() {
		//启动
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MarketSpeedWorker.class).build();
		WorkManager.getInstance().enqueue(request);
	}

	/**
	 * 模拟交易服务器地址
	 * 
	 * @param context
	 */
	@SuppressLint("StaticFieldLeak")
	public void configSimulationServer(final Context context) {
		// Downloads the trade-mode ini on a pool thread, then stores the resulting address string
		// on the main thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				BufferedReader reader = null;
				try {
					// The build flag chooses between the production and test copies of the file.
					if (MarketApplication.isProduct) {
						reader = JHttp
								.getTextStream("https://config.example/tttscweb/trademode.ini");
					} else {
						reader = JHttp
								.getTextStream("https://config.example/tttscwebtest/trademode.ini");
					}

					String line = "";
					// Lines are skipped until the exact section header line; after it the file is
					// expected to hold two filler lines, then the IP line and the port line.
					while ((line = reader.readLine()) != null) {
						// Android's default charset is UTF-8, so this byte round trip leaves the
						// line unchanged and the test is plain text equality.
						if (!"[CMS_ALL_Server_1]".equals(new String(line.getBytes(), "utf-8"))) {
							continue;
						}
						//接着读两行空行
						reader.readLine();
						reader.readLine();
						//读取ip地址
						String ipStr = reader.readLine();
						//读取端口号
						String portStr = reader.readLine();
						// If either value line is missing or blank, scanning goes on from the
						// following lines, so a later matching header can still supply the
						// address.
						if (ipStr != null && !"".equals(ipStr.trim()) && portStr != null
								&& !"".equals(portStr.trim())) {
							// Keeps the text after the first double quote and drops the last
							// character, so a line like ip="abc" yields abc; this depends on the
							// line ending with the closing quote.
							ipStr = ipStr.substring(ipStr.indexOf("\"") + 1, ipStr.length() - 1);
							portStr = portStr.substring(portStr.indexOf("\"") + 1,
									portStr.length() - 1);
							// Joined as ip:port, so abc and 80 give abc:80.
							return ipStr + ":" + portStr;
						}
					}
					//读到这里还没读到，我们返回默认的
					reader.close();
					if (MarketApplication.isProduct) {
						return "203.0.113.29:8402";
					} else {
						return "203.0.113.84:8402";
					}
				} catch (Exception e) {
					// Any exception while downloading or reading also yields the build's default,
					// so every path returns a non-null address.
					if (MarketApplication.isProduct) {
						return "203.0.113.29:8402";
					} else {
						return "203.0.113.84:8402";
					}
				} finally {
					// Closes the reader on every path; closing it again after the explicit close
					// above has no effect.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException ignored) {
						}
					}
				}
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the main thread and uses the method's context parameter, not the shared
				// field.
				ServerManager.getInstance(context).setString("simulation_server", result);
			}


		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Fetches broker settings for configCode and copies the returned fields into static
	 * MarketConfig values and preferences.
	 */
	public void brokerConfig(String configCode) {
		Request request = new Request();
		// The organisation id wraps the code, so configCode abc becomes org_abc_mob.
		request.m_org = "org_" + configCode + "_mob";
		HomeService.getInstance().getbrokerConfig(request, configCode, new BaseCallBack<ResponseBrokerConfig>() {
			@Override
			public void onSuccess(ResponseBrokerConfig brokerConfig) {
				ResponseBrokerConfig.DataBean dataResponse = brokerConfig.getData();
				// A response without data changes nothing.
				if (dataResponse != null) {
					MarketConfig.BROKER_AD_SHOW_TYPE = dataResponse.getClosureIcon();
					MarketConfig.BROKER_NEWS_CHANNEL = dataResponse.getBroker_news_channel();
					MarketConfig.VersionB_ShareIconUrl = dataResponse.SharingPictures;
					MarketConfig.VersionB_ShareAppDownUrl= dataResponse.SharingUrl;
					// Written through the application-wide context rather than the shared field.
					JYB_User.getInstance(BaseApplication.baseContext).setInt("UseDarkPackage",dataResponse.getUseDarkPackage());
					String reglink=dataResponse.getReglinksite();
					// Only a non-null link overwrites the saved one, so a response without a link
					// keeps the previous value.
					if (reglink!=null){
						JPreferences.getInstance(context).setString("broker_open_account_url", reglink);
					}
				}
			}

			// Failures are ignored, and previously loaded values stay in place.
			@Override
			protected void onFailure(int errorType, String errorMsg, String res) {

			}
		});
	}

	/**
	 * Returns the local RDS address as ip:port. Non-production builds get a fixed address;
	 * otherwise it is the first entry read from the bundled rds_ini.txt asset.
	 */
	public String localRDSServer(Context context) {
		if (!MarketApplication.isProduct) {//本地测试包
			String url = "203.0.113.85:7709";
			return url;
		}
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open("rds_ini.txt");
			// Uses the platform default charset, which on Android is UTF-8.
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			// Scans to the first non-empty line containing key, skips the line after it, and takes
			// the next two lines as IP and port.
			while ((line = br.readLine()) != null) {
				line = new String(line.getBytes(), "utf-8");
				if (line.length() == 0 || !line.contains("key")) continue;
				String url = "";
				String ip = "";
				String port = "";
				line = br.readLine();
				ip = br.readLine();
				port = br.readLine();
				// getValue turns a missing line into an empty string, so if both lines are absent
				// the result is just a colon.
				ip = getValue(ip);
				port = getValue(port);
				url = ip + ":" + port;
				return url;
			}

			// If no matching line is found the result is an empty string, while any read error
			// returns null, so callers can get two different empty results.
			br.close();
			return "";
		} catch (Exception e) {
			return null;
		} finally {
			// Closing the underlying stream here also covers the early return inside the loop,
			// which skips br.close().
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Removes every space and double quote, then keeps what follows the first equals sign: a = "b
	 * c" becomes a=bc and then bc. Without an equals sign, indexOf gives -1 and the whole stripped
	 * string comes back; null or blank input gives an empty string.
	 */
	public String getValue(String input) {
		String value = "";
		if (input != null && !"".equals(input.trim())) {
			//去空格，去双引号
			input = input.replace(" ", "").replace("\"", "");
			value = input.substring(input.indexOf("=") + 1, input.length());
		}
		return value;
	}
	/**
	 * Fetches the JSON config with a five-second connect timeout and stores the parsed result in
	 * mAnpanDiscalimerResponse. The OkGo cache mode requests the network first and reads the
	 * cached copy if that request fails.
	 */
	public  static  void  getAnpanDiscalimerConfig(){
		OkGo.get(AnpanBrokerConfigUrl).cacheKey(AnpanBrokerConfigUrl).connTimeOut(5 * 1000)
				.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new AbsCallback<AnpanDiscalimerResponse>() {
            @Override
            public AnpanDiscalimerResponse convertSuccess(Response response) throws Exception {
                // A missing body yields null rather than an exception.
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    if (result.contains("\ufffd")) {  //内容无法解码时不解析
                        return null;
                    }
                    // Gson maps the JSON fields onto AnpanDiscalimerResponse; a parse error throws
                    // out of this method.
                    Gson gson = new Gson();
                    AnpanDiscalimerResponse item = gson.fromJson(result, AnpanDiscalimerResponse.class);
                    return item;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(AnpanDiscalimerResponse anpanDiscalimerResponse, Call call, Response response) {
                mAnpanDiscalimerResponse = anpanDiscalimerResponse;
            }

            @Override
            public void onCacheSuccess(AnpanDiscalimerResponse anpanDiscalimerResponse, Call call) {
                super.onCacheSuccess(anpanDiscalimerResponse, call);
                mAnpanDiscalimerResponse = anpanDiscalimerResponse;
            }
        });
	}

}
