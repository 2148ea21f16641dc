/*
 * Opens the screen laid out by activity_strabger_info. Before the view is created, it parses a
 * JSON string extra into a UserDetailedInfoEntity and keeps that entity's id. A missing intent,
 * missing bundle or empty string leaves both fields null.
 */
package cybevia.com.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;

public class StrabgerInfoActivity extends BaseActivity {

	


	//=================初始化变量================
	private Long m_lnUserId;
	private UserDetailedInfoEntity m_udiEntity;

	@Override
	protected void onCreateViewBefore() {
		super.onCreateViewBefore();
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				String strUserEntity = bundle.getString("datatransmission_key_userinfo");
				if(!TextUtils.isEmpty(strUserEntity)){
					m_udiEntity = JSON.parseObject(strUserEntity, UserDetailedInfoEntity.class);
					if(m_udiEntity != null && m_udiEntity.getId() != null){
						m_lnUserId = m_udiEntity.getId();
					}
				}
			}
		}
	}
	@Override
	protected boolean initIsOpenKeyboardEvent() {
		return false;
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_strabger_info;
	}
}
