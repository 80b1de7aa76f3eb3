/*
 * Lists what the configured pay channel sells as tappable rows and starts a purchase on each tap.
 * Item names come from the store_items array, and names the channel doesn't sell are skipped.
 */
package com.belletra.jsbc.view2d.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldalia.racing0622.R;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayItem;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.PaySdkType;

/**
 * The store: the items that the app's pay channel sells, each bought with a tap.
 */
public class Store extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_activity);
		// valueOf throws IllegalArgumentException when pay_channel names no PaySdkType; any type
		// but GAME_BASE gets the free channel.
		final Fee fee = Fee.create(this, PaySdkType.valueOf(getString(R.string.pay_channel)));
		LinearLayout items = findViewById(R.id.store_items);
		for (final String name : getResources().getStringArray(R.array.store_items)) {
			PayItem item = fee.getPayItem(name);
			if (item == null) {
				continue;
			}
			TextView row = new TextView(this);
			// priceRmb is in fen, so integer division shows whole yuan: 650 fen shows as 6.
			row.setText(getString(R.string.store_item, item.desc, item.priceRmb / 100));
			row.setCompoundDrawablesWithIntrinsicBounds(fee.getItemImageIds(name), 0, 0, 0);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fee.pay(name, new PayResult() {
						@Override
						public void paySuccess() {
							Toast.makeText(Store.this, getString(R.string.store_bought, name), Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			items.addView(row);
		}
	}
}
