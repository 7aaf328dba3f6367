/*
 * Runs a profile form where the user enters a phone number, an inviter code, gender, country,
 * state and a birth date split into year, month and day. The form is prefilled from SaveData by
 * setMyFields. keylistener hides each field's hint label once the field holds text. SaveinfoClc
 * takes a View, as a click handler does, and runs the save path: it normalizes the date, stores
 * the profile and marks it active. It then shows a one-button dialog and sends the inviter code
 * through CallSoap. The static act lets the static ShowDialog finish this screen when its button
 * is pressed.
 */
package crbt.electrocom.crbt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Sign_In extends Activity{
	/**
	 * color is used for the labels over the editable fields, color3 for the country, city and date
	 * labels, and color2 for the title and OK button.
	 */
	String color="#acacac"; 
	String color3="#7b7b7b"; 
	String color2="#092c4b"; 
	/**
	 * Set in onCreate to the newest instance; ShowDialog's button calls finish on it, so it must
	 * be assigned before any dialog is shown.
	 */
	public static Activity act=null;
	int u=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		final RadioButton r1=	(RadioButton) findViewById(R.id.r1);
		final RadioButton r2=	(RadioButton) findViewById(R.id.r2);
		ImageView back=			(ImageView) findViewById(R.id.flash);
		ImageView menu=			(ImageView) findViewById(R.id.menu);
		Button btn_ok=			(Button) findViewById(R.id.btn_ok);
		
		TextView title=			(TextView) findViewById(R.id.title);
		TextView phone=			(TextView) findViewById(R.id.phonet);
		TextView country=		(TextView) findViewById(R.id.countryt);
		TextView city=			(TextView) findViewById(R.id.cityt);
		TextView year=			(TextView) findViewById(R.id.yeart);
		TextView month=			(TextView) findViewById(R.id.montht);
		TextView day=			(TextView) findViewById(R.id.dayt);
		TextView sex=			(TextView) findViewById(R.id.sex);
		TextView date=			(TextView) findViewById(R.id.datet);
		                        
		EditText Phone=			(EditText) findViewById(R.id.phone);
		EditText Year=			(EditText) findViewById(R.id.year);
		EditText Month=			(EditText) findViewById(R.id.month);
		EditText Day=			(EditText) findViewById(R.id.day);
		
		act=this;

		// Each EditText is paired with the TextView placed over it, which serves as a hint that
		// disappears while the field has content.
		keylistener(Phone,phone);
		
		EditText inviter=			(EditText) findViewById(R.id.inviter);
		TextView invitert=			(TextView) findViewById(R.id.invitert);
		keylistener(inviter,invitert);
		
		keylistener(Year,year);
		keylistener(Month,month);
		keylistener(Day,day);
		
		btn_ok.setTextSize(18);
		
		title.setTextColor(Color.parseColor(color2));
		btn_ok.setTextColor(Color.parseColor(color2));
		
		

		
		phone.setTextColor(Color.parseColor(color));
		country.setTextColor(Color.parseColor(color3));
		city.setTextColor(Color.parseColor(color3));
		year.setTextColor(Color.parseColor(color));
		month.setTextColor(Color.parseColor(color));
		day.setTextColor(Color.parseColor(color));
		date.setTextColor(Color.parseColor(color3));
		
		
		
		// Back opens P5 and finishes this screen, so returning does not stack another copy of the
		// form.
		back.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				 Intent i = new Intent(Sign_In.this,P5.class);
				 startActivity(i);
				finish();
				
   		 			}
   		 		});
		
		// The two gender buttons clear each other by hand, so at most one stays checked after a
		// click.
		r1.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
			 	r2.setChecked(false);
	 		}
	 	});
		r2.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
			 	r1.setChecked(false);
	 		}
	 	});
		
		
		
		
		// Closes the form without saving anything.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		
		
		
		// The country spinner offers a single fixed entry, so setMyFields always selects position
		// 0.
		String[] item={"ایران"};  
		ArrayAdapter<String> commAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item,item){
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // Cast the spinner collapsed item (non-popup item) as a text view
		        TextView tv = (TextView) super.getView(position, convertView, parent);
		        // Set the text color of spinner item
		          tv.setGravity(Gravity.CENTER);
		        tv.setTextColor(Color.parseColor("#303F9F"));
		        // Return the view
		        return tv;

		    }  
		    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		        // Cast the drop down items (popup items) as text view
		        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

		        // Set the text color of drop down items
		        tv.setTextColor(Color.parseColor("#000000"));
		        
		        tv.setBackgroundColor(Color.parseColor("#BBfef3da"));
		        // Return the modified view
		        
		        return tv;
		        
		    }  
		};
		commAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		final Spinner spcountry= (Spinner) findViewById(R.id.spcountry);
		  
		spcountry.setAdapter(commAdapter);
		spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				spcountry.setSelection(position);
				String selectedItem = (String) spcountry.getSelectedItem();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			});  
		
		
		// The state list comes from a string-array resource; a position in it is stored as the
		// state ID and restored by index, so reordering the array changes which state a saved ID
		// points to.
		String[] cities = getResources().getStringArray(R.array.stateItems);
		commAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item,cities){
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // Cast the spinner collapsed item (non-popup item) as a text view
		        TextView tv = (TextView) super.getView(position, convertView, parent);
		        // Set the text color of spinner item
		          tv.setGravity(Gravity.CENTER);
		        tv.setTextColor(Color.parseColor("#303F9F"));
		        // Return the view
		        return tv;

		    }  
		    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		        // Cast the drop down items (popup items) as text view
		        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

		        // Set the text color of drop down items
		        tv.setTextColor(Color.parseColor("#000000"));
		        
		        tv.setBackgroundColor(Color.parseColor("#BBfef3da"));
		        // Return the modified view
		        
		        return tv;
		        
		    }  
		};
		commAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		final Spinner spcity= (Spinner) findViewById(R.id.spcity);
		
		

		spcity.setAdapter(commAdapter);
		spcity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				spcity.setSelection(position);
				String selectedItem = (String) spcountry.getSelectedItem();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			});  

		// Runs after both spinners have adapters, because setSelection on a spinner without an
		// adapter cannot select the stored index.
		setMyFields () ;

		// Hides the soft keyboard only when a view already has focus, since the hide call needs
		// that view's window token.
		View view = this.getCurrentFocus();
		if (view != null) {  
		    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
	}
	/**
	 * afterTextChanged shows the label when the field is empty and makes it INVISIBLE otherwise,
	 * so the layout keeps its space. The label only changes on an edit, so the setText calls in
	 * setMyFields are what hide the labels of prefilled fields.
	 */
	public void keylistener (final EditText ed, final TextView t1){
		ed.addTextChangedListener(new TextWatcher()
		{
		     public void  onTextChanged(CharSequence cs,int start, int before, int count) {}

		     public void  beforeTextChanged(CharSequence cs,int start, int count, int after) {}
  
		     public void  afterTextChanged(Editable edit) {
		    	   if(ed.getText().length()<1)
			       {
				    	   t1.setVisibility(View.VISIBLE);
			       }else{
			    	   t1.setVisibility(View.INVISIBLE);
			       }

		       }
		});
	}
	/**
	 * Cuts fixed positions from a "YYYY/MM/DD" string, for example "1365/04/09" gives
	 * {"1365","04","09"}. A string shorter than 10 characters, such as the empty date SaveinfoClc
	 * can store, throws StringIndexOutOfBoundsException.
	 */
	public String[] getDetailDate(String sDate) {
		String[] item={sDate.substring(0, 4),sDate.substring(5, 7),sDate.substring(8, 10)};
		return item;
		   
	}
	public void setMyFields () {
		
		// Any exception stops the rest of the prefill without a message, and fields already set
		// keep their values. For example, an empty stored date still lets the phone number appear
		// but leaves the date fields blank.
		try {
		
			SaveData sd=new SaveData(getApplicationContext());
			    
			final Spinner spcountry= (Spinner) findViewById(R.id.spcountry);
			spcountry.setSelection(0);
			//=================================== set gender
			final RadioButton r2=				(RadioButton) findViewById(R.id.r2);
			final RadioButton r1=				(RadioButton) findViewById(R.id.r1);
			// A stored gender of 1 checks r1 and anything else checks r2, mirroring SaveinfoClc,
			// which stores 1 when r1 is checked.
			if(Integer.parseInt(sd.getUserGender())==1)r1.setChecked(true);
			else r2.setChecked(true);
			//=================================
			final Spinner spcity= (Spinner) findViewById(R.id.spcity);

			// Restores the state by spinner position, the same index SaveinfoClc saves.
			spcity.setSelection(sd.getUserStateID());
			
			sd.getUserBirthDate()  ;
			
			final EditText Phone=		    (EditText) findViewById(R.id.phone);
			final EditText Day=		        (EditText) findViewById(R.id.day);
			final EditText Year=		    (EditText) findViewById(R.id.year);
			final EditText Month=		    (EditText) findViewById(R.id.month);
			
			// A stored phone of "000" leaves the phone field empty.
			if(!"000".equals(sd.getUserPhone()))Phone.setText(sd.getUserPhone());
			
			String[] spItem=getDetailDate(sd.getUserBirthDate());
			
			Year.setText(spItem[0]);
			Month.setText(spItem[1]);
			Day.setText(spItem[2]);
			
		}catch(Exception e){
			
		}
	}
	public void SaveinfoClc(View v){
		
		final EditText Day=		    (EditText) findViewById(R.id.day);
		final EditText Month=		(EditText) findViewById(R.id.month);
		final EditText Year=		(EditText) findViewById(R.id.year);
		
		final EditText Phone=		(EditText) findViewById(R.id.phone);
		
		final Spinner spcity= (Spinner) findViewById(R.id.spcity);
		 
		// r2 is read as male and r1 as female, so female becomes 1 only when r1 is checked.
		final RadioButton Male=		(RadioButton) findViewById(R.id.r2);
		final RadioButton Female=	(RadioButton) findViewById(R.id.r1);
		int female=0;
		if(Female.isChecked())
			female=1;
		else 
			female=0;
	
		SaveData sd = new SaveData(getApplicationContext()) ;
		//$Year, $Month, $Day
		
		if((Month.getText().toString().length()<2)&&(Month.getText().toString().length()>0)&&(!Month.getText().toString().equals(""))){Month.setText("0"+Month.getText().toString());}
		// Pads a one-character month or day with a leading zero and prefixes a two- or
		// three-character year with "13". For example 65, 4 and 9 become "1365/04/09".
		if((Day.getText().toString().length()<2)&&(Day.getText().toString().length()>0)&&(!Day.getText().toString().equals(""))){Day.setText("0"+Day.getText().toString());}
		if((Year.getText().toString().length()<4)&&(Year.getText().toString().length()>1)&&(!Year.getText().toString().equals(""))){Year.setText("13"+Year.getText().toString());}
		
		
		String bd=Year.getText().toString()+"/"+Month.getText().toString()+"/"+Day.getText().toString();
		
		
		// Only a 10-character date is kept. Empty fields give "//" and a three-digit year gives
		// five digits after prefixing, and both are stored as "".
		if( (bd.length()!=10)) { bd="";}
		
		// The selected position is saved as the state ID.
		int st= spcity.getSelectedItemPosition();
		
		 
		
		// Reuses the stored user ID and overwrites the profile with the form's values before the
		// profile is marked active.
		sd.InsertUserProfile(sd.getUserUserID(), Phone.getText().toString(), bd, st, female, 0) ;
		sd.SetActive(true);
		Context context = getApplicationContext();
		try {
		 
				// The dialog does not block, so sendInviter runs at once while it is still
				// visible; the screen closes only when the dialog's button is pressed.
				ShowDialog(this,"سلام دوست همراه\n"+ "به باشگاه رایگان \"نوای بازرگانی\" خوش آمدید."+"\n\n"+
						"با عضویت در این باشگاه، به صورت روزانه و صرفاً با برقراری تماس از طریق تلفن همراه و شنیدن نواهای بازرگانی، امتیازاتی دریافت می کنید که در پایان هرماه، این امتیازات به هدایا و جوایزی باورنکردنی تبدیل خواهد شد!"+"\n"+"برای ادامه عضویت و افزایش امتیازات، به هیچ نوع خرید و یا پرداخت وجهی نیاز نیست!"+"\n"+
						"«این باشگاه همچنین هیچ رابطه ای با اپراتورهای تلفن همراه در کشور ندارد.»"+"\n");

			} catch (Exception e) {
			
			}
		sendInviter();
	}   

	
	  /**
	   * Sends only when an active network is connected and otherwise shows a toast. An empty or
	   * non-numeric inviter field makes parseInt throw, and the catch absorbs this, so nothing is
	   * sent and nothing is shown.
	   */
	  public void sendInviter(){
		  try{
		  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) 
			{
				  EditText inviter=(EditText) findViewById(R.id.inviter) ;
				  String invite=inviter.getText().toString()  ;
				CallSoap cSoap=new CallSoap(this.getApplicationContext())  ;
				// The SIM serial number identifies the device to the panel alongside the numeric
				// inviter code.
				cSoap.SendInviteToPanel(getSerial(this.getApplicationContext()), Integer.parseInt(invite));
			
			}
			else
			{
				Toast.makeText(Sign_In.this, "لطفا اتصال اینترنت را مجددا بررسی نمایید", Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			
		}
	  }
	  /**
	   * Returns TelephonyManager.getSimSerialNumber, which is null when no SIM serial is
	   * available. A SecurityException from it is absorbed by sendInviter's catch.
	   */
	  public String getSerial(Context context){
			TelephonyManager tm = (TelephonyManager)context.getSystemService(
			                              context.TELEPHONY_SERVICE);
			String iemi = tm.getSimSerialNumber();
			return iemi;
	  		}
 
	  
	 /**
	  * Shows a full-screen dialog with no title and a transparent background, holding the given
	  * message and a single button. requestFeature has to be called before setContentView, or
	  * Android throws.
	  */
	 public static void ShowDialog(Context context,String msg){
			final Dialog dialog = new Dialog(context);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.dilogonebtn);
			dialog.setCancelable(false);
			
			Button btn=					(Button) dialog.findViewById(R.id.deleteOnBtnDLG);
			dialog.setCanceledOnTouchOutside(true);
			
			TextView t2=				(TextView) dialog.findViewById(R.id.title2);
			t2.setText(msg);
		   	
			dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.show();
			
				btn.setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public void onClick(View v) {
						
							// Finishes the Sign_In stored in act, not the passed context, and then
							// dismisses the dialog.
							act.finish();
							dialog.dismiss();
			
					}
				});
		}
	  
}
