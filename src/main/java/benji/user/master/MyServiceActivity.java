/*
 * Activity for the user's services screen: it binds six service labels, sets the title and wires
 * the back icon to finish. isChangeColor sets a label's background from a status string.
 */
package benji.user.master;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyServiceActivity extends BaseActivity{
	private TextView service_atm_tv;			//atm机
	private TextView service_jingdian_tv;	//jingdian
	private TextView service_o2o_tv;			//o2o
	private TextView service_chongzhika_tv;	//chongzhika
	private TextView service_caipiao_tv;			//cp
	private TextView service_houche_tv;		//hc
	
	private ImageView imgbtn_return_common ;
	private TextView txt_title_common ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myservice);
		init();
		getResultData();
		initUnit();
	}
	
	/**
	 * Looks up every label and the shared title bar views; initUnit relies on the title views
	 * found here.
	 */
	private void init(){	
		service_atm_tv=(TextView) findViewById(R.id.service_atm_tv);
		service_caipiao_tv=(TextView) findViewById(R.id.service_caipiao_tv);
		service_chongzhika_tv=(TextView) findViewById(R.id.service_chongzhika_tv);
		service_houche_tv=(TextView) findViewById(R.id.service_houche_tv);
		service_jingdian_tv=(TextView) findViewById(R.id.service_jingdian_tv);
		service_o2o_tv=(TextView) findViewById(R.id.service_o2o_tv);
		imgbtn_return_common=(ImageView) findViewById(R.id.imgbtn_return_common);
		txt_title_common=(TextView) findViewById(R.id.txt_title_common);
	}
	private void getResultData(){
		
	}
	private void initUnit(){
		txt_title_common.setText("我的服务");
		imgbtn_return_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Type "1" selects the shape_my_service background and type "0" the shape_my_service_broken
	 * one.
	 */
	private void isChangeColor(TextView tv,String type){
		if("1".endsWith(type)){
			tv.setBackgroundResource(R.drawable.shape_my_service);
		}else if("0".endsWith(type)){
			tv.setBackgroundResource(R.drawable.shape_my_service_broken);
		}
	}

}
