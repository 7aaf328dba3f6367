/*
 * A list of NomreManfiItem rows shown in a ListView. The rows come from Database; when it holds
 * none, they are parsed from the bundled XML asset, stored with replaceAllNomreManfi and then
 * shown, so later openings read them from Database.
 */
package com.velvelio.khalafi.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.velvelio.khalafi.R;
import com.velvelio.khalafi.adapters.NomreManfiAdapter;
import com.velvelio.khalafi.db.Database;
import com.velvelio.khalafi.items.NomreManfiItem;
import com.velvelio.khalafi.utils.Commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NomreManfiTableActivity extends Activity {

	private ListView nomreManfiList;
	private NomreManfiAdapter nomreManfiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		overridePendingTransition(0, 0);

		initLayoutAndListener();

		restoreNomreManfiTablePage();
	}

	// --@end OnCreate section

	private void initLayoutAndListener() {

		setContentView(R.layout.nomre_manfi_table);

		nomreManfiList = (ListView) findViewById(R.id.nomre_manfi_table_list);

		findViewById(R.id.back_button).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						onBackPressed();
					}
				});

	}

	private void restoreNomreManfiTablePage() {
		// Initialises Database on demand if it has not been set up yet.
		if(!Database.hasBeenInitialized())
			Database.init(this);
		ArrayList<NomreManfiItem> nomreManfiItems = Database.getInstance()
				.getAllNomreManfis();
		if (nomreManfiItems == null)
			nomreManfiItems = new ArrayList<NomreManfiItem>();

		// When the table is empty, it is seeded from tables/nomre_manfi.xml. If opening or reading
		// the asset throws IOException, the empty list is shown.
		if (nomreManfiItems.size() == 0) {
			InputStream inputStream;
			try {
				inputStream = getAssets().open("tables/nomre_manfi.xml");
				String xmlContent = readTextFile(inputStream);
				Document document = Commons.getDomElement(xmlContent);
				nomreManfiItems = addNomreManfiDocToDB(document);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		setNomreManfiTable(nomreManfiItems);
	}

	private ArrayList<NomreManfiItem> addNomreManfiDocToDB(Document document) {

		ArrayList<NomreManfiItem> nomreManfiListArray = new ArrayList<NomreManfiItem>();
		// All td elements are taken in document order, four per item: eight cells give two items,
		// from cells 0 to 3 and 4 to 7. Each cell must have a first child whose node value is its
		// text.
		NodeList nl = document.getElementsByTagName("td");
		NomreManfiItem n_item;
		for (int i = 0; i < nl.getLength(); i = i + 4) {
			n_item = new NomreManfiItem(nl.item(i).getFirstChild()
					.getNodeValue(), nl.item(i + 1).getFirstChild()
					.getNodeValue(), nl.item(i + 2).getFirstChild()
					.getNodeValue(), nl.item(i + 3).getFirstChild()
					.getNodeValue());
			nomreManfiListArray.add(n_item);
		}
		// Replaces the stored rows with the parsed ones before returning them for display.
		Database.getInstance().replaceAllNomreManfi(nomreManfiListArray);
		return nomreManfiListArray;

	}

	private String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until read returns -1. An IOException stops the loop silently,
		// and the bytes read so far are returned.
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {

		}
		// The no-argument toString decodes the bytes with the platform default charset.
		return outputStream.toString();
	}

	private void setNomreManfiTable(ArrayList<NomreManfiItem> array) {		
		// Each call builds a new adapter over the given list.
		nomreManfiAdapter = new NomreManfiAdapter(this, array);
		nomreManfiList.setAdapter(nomreManfiAdapter);
		nomreManfiAdapter.notifyDataSetChanged();
	}

	// -- @end excution life

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_pop_left_right,
				R.anim.anim_pop_right_left);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Commons.trackActivityOpened(this);
	}
}
// --@end main class
