/*
 * Supplies the five rows of the bonus store list shown by BonusMainPage. Each row is inflated from
 * the bonus layout and filled with a fixed name, description and price chosen by its position.
 * Each row's buy button, when clicked, casts the context back to BonusMainPage and calls the
 * matching buy method there, so the purchase flow itself runs in the activity. The constructor
 * also builds a billing helper of its own and starts its setup, logging any setup failure.
 */
package com.dorlevex.joe.lblfantasy;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevex.joe.lblfantasy.utils.IabHelper;
import com.dorlevex.joe.lblfantasy.utils.IabResult;

public class BonusListAdapter extends BaseAdapter {
    /**
     * Held as a Context but always a BonusMainPage, because the only constructor takes one; the
     * click handlers in getView rely on that to cast it back.
     */
    Context context;
    private LayoutInflater inflater = null;
    final String ITEM_SKU = "com.dorlevex.joe.lblfantasy.negpos";
    ProgressDialog upgradeDialog;

    IabHelper mHelper = null;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public BonusListAdapter(BonusMainPage mainActivity) {
        context = mainActivity;

        // The setup result arrives in the listener below; a failure is only logged, and the rows
        // are built whether setup succeeds or not.
        mHelper = new IabHelper(context, base64EncodedPublicKey);

        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result)
                                       {
                                           if (!result.isSuccess()) {
                                               // Oh noes, there was a problem.
                                               Log.d(BonusListAdapter.class.getSimpleName(), "Problem setting up In-app Billing: " + result);
                                           }
                                       }
                                   });


        // Needed by getView to inflate every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public class Holder
    {
        TextView bonusDesc , bonusName , bonusPrice;
        Button bonusBuyButton;
    }
    @Override
    public int getCount() {
        // Fixed at five to match the five position branches in getView; a larger count would give
        // rows with the layout's default texts and no click handler on their button.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as both item and id, since no separate data list backs the
        // rows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;

        // A new row is inflated on every call rather than reusing convertView, so each row gets
        // fresh views and a freshly set listener; with a null parent the inflater does not apply
        // the root's XML layout parameters.
        rowView = inflater.inflate(R.layout.bonuslistlayout, null);




        holder.bonusName = (TextView) rowView.findViewById(R.id.bonusName);
        holder.bonusDesc = (TextView) rowView.findViewById(R.id.bonusDesc);
        holder.bonusPrice = (TextView) rowView.findViewById(R.id.bonusPrice);
        holder.bonusBuyButton = (Button) rowView.findViewById(R.id.bonusBuyButton);
        // Position order is 0 negative-to-positive, 1 double captains, 2 sixth man, 3 all captain,
        // 4 bench support; BonusMainPage stores codes 1, 2, 3, 4, 5 for these, which is position
        // plus one.
        if(position == 0)
        {
            // Only the first row enlarges its name, to 25 scaled pixels; the other rows keep the
            // layout's text size.
            holder.bonusName.setTextSize(25);
            holder.bonusName.setText("Negative-to-positive");
            holder.bonusDesc.setText("negative scores of your players turn positive for one round only");
            holder.bonusPrice.setText("0.99$");
            // The click only starts the purchase in the activity; the dialog, billing flow and
            // record update all happen there.
            holder.bonusBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((BonusMainPage)context).buyNegPos();
                }
            });

        }
        else if (position == 1)
        {
            holder.bonusName.setText("Double Captains");
            holder.bonusDesc.setText("you can have 2 captains on your team, each has his score multiplied by 1.2");
            holder.bonusPrice.setText("0.99$");

            holder.bonusBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BonusMainPage)context).buyDoubleCap();
                }
            });

        }
        else if (position == 2)
        {
            holder.bonusName.setText("6th man");
            holder.bonusDesc.setText("The bench player, with the highest score, will be included in the calculation for one " +
                    "round only.");
            holder.bonusPrice.setText("0.99$");

            holder.bonusBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BonusMainPage)context).buysixMan();
                }
            });

        }
        else if (position == 3)
        {
            holder.bonusName.setText("All Captain");
            holder.bonusDesc.setText("all starting 5 players become captains, their score will be multiplied by 1.2");
            holder.bonusPrice.setText("1.99$");

            holder.bonusBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BonusMainPage)context).buyAllCaptain();
                }
            });

        }
        else if (position == 4)
        {
            holder.bonusName.setText("Bench Support");
            holder.bonusDesc.setText("the players on your bench also get their score counted for the round");
            holder.bonusPrice.setText("1.99$");

            holder.bonusBuyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BonusMainPage)context).buyBenchSpport();
                }
            });

        }

        // The row is returned with texts and listener set; a position outside 0 to 4 would come
        // back unfilled.
        return rowView;
    }
}
