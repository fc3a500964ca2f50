/*
 * Fills a transfer-market list with one row per player and controls whether each row's buy button
 * can start a purchase. Each row checks the shared Squad's slot flags, foreigner count, the bank
 * balance and current membership, and hides the button when a purchase would break a rule. A click
 * on the button runs the same checks again and shows one alert per failed rule; if every check
 * passes, it opens BuyPlayerProfile with the player, the slot picked by playerPosition, the
 * balance and the squad. addPlayerToSquad fills a slot locally and then writes the squad's player
 * names and the balance to the current user's record.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevex.joe.lblfantasy.ImageLoader.ImageLoad;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;

	/**
	 * Market players shown as rows; list index equals row position, which getView and the click
	 * handlers use to look players up.
	 */
	ArrayList<Player> playersList;	  
	private LayoutInflater inflater=null;	   

	/**
	 * Shared squad state; its boolean slot array is read by index throughout: 0 PG, 1 SG, 2 shared
	 * guard, 3 SF, 4 PF, 5 shared forward, 6 and 7 C.
	 */
	Squad mySquad;
	ImageLoad imageLoader;
	/**
	 * Balance compared against each player's price and sent to the buy screen; it is never changed
	 * in this class.
	 */
	Double currentBankAcc;
	
	/**
	 * These three lists go unchanged into the buy-screen intent on every accepted purchase.
	 */
	ArrayList<String> adsImg = new ArrayList<>();
	ArrayList<String> adsLink = new ArrayList<>();
	ArrayList<Integer> boolAds = new ArrayList<Integer>();
	int currIndex;
	
    /**
     * Starts true and is cleared the first time the squad is seen complete, so the host's status
     * label is set at most once per adapter.
     */
    boolean isComp=true; 
	/**
	 * The context must be a TransferPage, because getView casts it back to reach its
	 * completeStatus view.
	 */
	public CustomAdapter(TransferPage mainActivity, ArrayList<Player> playersList,
			Squad mySquad,Double currentBankAcc) {
		
		this.imageLoader = new ImageLoad(context);

       this.playersList = playersList;
       this.mySquad = mySquad;
       this.currentBankAcc = currentBankAcc;
        context=mainActivity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return playersList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a Player, so callers must index playersList
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	 public class Holder
	    {
	        TextView tv, price;
	        Button buyBut;
	        ImageView playerImage;
	    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh holder and a fresh row are made on every call, so convertView is never reused
		// and no earlier row state carries over.
		final Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.program_list, null);
        holder.tv=(TextView) rowView.findViewById(R.id.playerName);
        holder.price=(TextView) rowView.findViewById(R.id.playerPrice);
        holder.buyBut=(Button) rowView.findViewById(R.id.buyButton);
        holder.playerImage=(ImageView) rowView.findViewById(R.id.playerImage);
        holder.tv.setText(playersList.get(position).getName());
        // Pads the price to width six with two decimals, for example 12.5 shows as " 12.50".
        holder.price.setText(String.format("%6.2f",(playersList.get(position).getPrice())));
        
 
        String playerImageName=playersList.get(position).getName().toLowerCase();

    	playerImageName=nametoDrawable(playerImageName);   	    	
    	// Resolves "drawable/<name>" to a resource id in the app package; 0 means no image exists
    	// and the fallback below is used.
    	int imageResource = context.getResources().getIdentifier(playerImageName, null, context.getPackageName());
    	
    	final Player currentPlayerObj = playersList.get(position);
    	
    	final String playerSelected=currentPlayerObj.getName();
 
    	
    	if(checkIfPlayerInSquad(playerSelected)!=true)
    	{
    		
    	}
    	
    	else {
    		// Alpha 0 only makes the button transparent; it still takes clicks, which is why the
    		// click handler repeats every check and opens a dialog.
    		holder.buyBut.setAlpha(0.0f);
		}
    	
    	// A position is closed when both slots it may use are taken, for example PG needs index 0
    	// and the shared guard index 2 both true.
    	final boolean[] squadBool = mySquad.getSquadPositionBool();
    	
    	//PG
    	if(squadBool[0]==true && squadBool[2]==true)
    	{
    		if(currentPlayerObj.getPosition().equals("PG"))
    		{
    			holder.buyBut.setAlpha(0.0f);
    		}
    	}
    	//SG
    	if(squadBool[1]==true && squadBool[2]==true)
    	{
    		if(currentPlayerObj.getPosition().equals("SG"))
    		{
    			holder.buyBut.setAlpha(0.0f);
    		}
    	}
    	//SF
    	if(squadBool[3]==true && squadBool[5]==true)
    	{
    		if(currentPlayerObj.getPosition().equals("SF"))
    		{
    			holder.buyBut.setAlpha(0.0f);
    		}
    	}
    	//PF
    	if(squadBool[4]==true && squadBool[5]==true)
    	{
    		if(currentPlayerObj.getPosition().equals("PF"))
    		{
    			holder.buyBut.setAlpha(0.0f);
    		}
    	}
    	//C
    	if(squadBool[6]==true && squadBool[7]==true)
    	{
    		if(currentPlayerObj.getPosition().equals("C"))
    		{
    			holder.buyBut.setAlpha(0.0f);
    		}
    	}

    	// Two foreigners is the cap, so any further foreign player is blocked.
    	if(mySquad.getForeignersCount()==2)
    	{
    		if(currentPlayerObj.isForeigner())
    		{
    			holder.buyBut.setAlpha(0.0f);
   		    }
    		}

    	if(currentBankAcc < currentPlayerObj.getPrice())
    	{
    			holder.buyBut.setAlpha(0.0f);

    	}

    	// When every slot flag is true, the squad is marked complete; this is recomputed on each
    	// row draw.
    	if(squadisFull()==true)
    	{
    		mySquad.setIsComplete(true);
    		
    	}
    	
    	if(mySquad.isComplete()==true)
    	{
    		// A complete squad hides the button outright, not just by alpha, on every row.
    		holder.buyBut.setVisibility(View.INVISIBLE);
    		
    		if(isComp)
    		{
    		((TransferPage)context).completeStatus.setText("COMPLETE");
    		((TransferPage)context).completeStatus.setTextColor(Color.GREEN);
    		}
    		isComp=false;
    	}
    	
    	
    	// Players with no matching drawable get a black placeholder image.
    	if(imageResource==0){
    		holder.playerImage.setImageResource(R.drawable.black_image);

    	}
    	else {
    		holder.playerImage.setImageResource(imageResource);

		}
    	
    	
    	holder.buyBut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks do not stop at the first failure, so one click can open several dialogs,
				// one for each broken rule.
				boolean acceptable=true;
				
				//PG
		    	if(squadBool[0]==true && squadBool[2]==true)
		    	{
		    		if(currentPlayerObj.getPosition().equals("PG"))
		    		{
		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("PG Position Full")
					    .setMessage("You can no more buy Point Guards Players")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		}
		    	}
		    	//SG
		    	if(squadBool[1]==true && squadBool[2]==true)
		    	{
		    		if(currentPlayerObj.getPosition().equals("SG"))
		    		{
		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("SG Position Full")
					    .setMessage("You can no more buy Shooting Guards Players")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		}
		    	}
		    	//SF
		    	if(squadBool[3]==true && squadBool[5]==true)
		    	{
		    		if(currentPlayerObj.getPosition().equals("SF"))
		    		{
		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("SF Position Full")
					    .setMessage("You can no more buy Shooting Forwards Players")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		}
		    	}
		    	//PF
		    	if(squadBool[4]==true && squadBool[5]==true)
		    	{
		    		if(currentPlayerObj.getPosition().equals("PF"))
		    		{
		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("PF Position Full")
					    .setMessage("You can no more buy Power Forwards Players")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		}
		    	}
		    	//C
		    	if(squadBool[6]==true && squadBool[7]==true)
		    	{
		    		if(currentPlayerObj.getPosition().equals("C"))
		    		{
		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("C Position Full")
					    .setMessage("You can no more buy Centers Players")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		}
		    	}
		    	
		    	
		    	// Same foreigner cap as the row setup, now with an explanatory dialog.
		    	if(mySquad.getForeignersCount()==2)
		    	{
		    		if(currentPlayerObj.isForeigner())
		    		{
		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("2/2 Foreigners")
					    .setMessage("You can no more buy Foreign Players")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		}
		    	}

		    	
		    	
		    	// Compares the stored balance with the player's price; a price equal to the
		    	// balance is allowed.
		    	if(currentBankAcc < currentPlayerObj.getPrice())
		    	{

		    			holder.buyBut.setAlpha(0.0f);
		    			acceptable=false;
		    			new AlertDialog.Builder(context)
					    .setTitle("Insufficient Funds")
					    .setMessage("You do not have enough funds to buy this player ")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     })
					    .setIcon(android.R.drawable.ic_dialog_alert)
					     .show();
		    		

		    	}

		    	//Check if selected player is in squad already
		    	if(checkIfPlayerInSquad(playerSelected))
		    	{
		    		holder.buyBut.setAlpha(0.0f);
	    			acceptable=false;
	    			new AlertDialog.Builder(context)
				    .setTitle("Player already in squad")
				    .setMessage("This player is already is your squad, kindly choose another player")
				    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        }
				     })
				    .setIcon(android.R.drawable.ic_dialog_alert)
				     .show();
	    		
		    	}
		    	
		    	// Only a click that passed every check reaches the buy screen.
		    	if(acceptable==true)
		    	{
		    		Intent i = new Intent(context, BuyPlayerProfile.class);
					Player currentPlayerObj = playersList.get(position);

					
					// Picks a free slot index, or -1 when none fits, and hands it to the next
					// screen.
					int playerPosition= playerPosition(currentPlayerObj.getPosition());
					
					// Player and Squad go in as extras, so both types must be Serializable or
					// Parcelable for these overloads to apply.
					i.putExtra("playerObject",currentPlayerObj);
					i.putExtra("playerPosition",playerPosition);
					i.putExtra("bankAccount",currentBankAcc);
				 	i.putExtra("mySquad",mySquad);
				 	
				 	
				 	i.putStringArrayListExtra("adsImg", adsImg);
				 	i.putStringArrayListExtra("adsLink", adsLink);
				 	i.putIntegerArrayListExtra("boolAds", boolAds);

					context.startActivity(i);
				
		    	}
		    	
				
			}
		});
        
        // Clicking the row outside the button only shows the player's name in a toast.
        rowView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Toast.makeText(context,
				            "You Clicked "+playersList.get(position).getName(), Toast.LENGTH_LONG).show();  
			}
		});
        return rowView;
	}
	
	/**
	 * Builds a resource name from a display name, for example "Big Man" becomes
	 * "drawable/big_man".
	 */
	public String nametoDrawable(String playerName)
	{
		String playerImageName="drawable/";
		playerImageName = playerImageName+playerName.toLowerCase();

        // Only spaces are replaced; other characters stay, so names with them can resolve to no
        // resource.
        playerImageName=playerImageName.replaceAll(" ", "_");

		return playerImageName;
	}
	
	/**
	 * Matches by name only, not object identity; a squad with no player list counts as not
	 * containing anyone.
	 */
	public boolean checkIfPlayerInSquad(String playerSelected)
	{

		boolean playerIsAlreadyInSquad=false;
		

        if(mySquad.getPlayers()!=null)
    	{
        	ArrayList <Player> squadPlayers= mySquad.getPlayers();
        	
        	for(int i=0;i<squadPlayers.size();i++)
        	{
        		Player currentPlayer=squadPlayers.get(i);
        		
        		if(currentPlayer.getName().equals(playerSelected))
        		{
        			playerIsAlreadyInSquad=true;
        			break;
        		}
        		
        	}
        	
    	}
		
		
		return playerIsAlreadyInSquad;
	}
	
	/**
	 * Every playersList entry whose name matches is added, then the given slot index is flagged
	 * and the squad is saved remotely.
	 */
	public void addPlayerToSquad(String playerSelected,int playerPosition)
	{
		
		
		for(int i=0;i<playersList.size();i++)
		{
			Player currentPlayer=playersList.get(i);
			if(currentPlayer.getName().equals(playerSelected))
			{
				
				ArrayList<Player> squadPlayers ;
				
				if(mySquad.getPlayers()!=null)
					squadPlayers = mySquad.getPlayers();
				
				else{
					 // With no player list yet, a new Squad replaces the shared one, so its own
					 // slot array is the one flagged next.
					 mySquad = new Squad();
					 squadPlayers = new ArrayList<Player>();
				}
				
				
				squadPlayers.add(playersList.get(i));
				mySquad.setPlayers(squadPlayers);
				
				boolean []squadBool = mySquad.getSquadPositionBool();
				
				// The index must lie inside the slot array; a -1 from playerPosition would throw
				// here.
				squadBool[playerPosition]=true;
				mySquad.setSquadPositionBool(squadBool);
				
				// Finds the current user's row in the _User table by username; each match is
				// overwritten with the squad names and balance.
				ParseQuery<ParseObject> updateSquad = ParseQuery.getQuery("_User");
				updateSquad.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
				updateSquad.findInBackground(new FindCallback<ParseObject>() {
				    public void done(List<ParseObject> objects, ParseException e) {
				        if(e==null)
				          {
				            for(int i=0;i<objects.size();i++)
				            {
				                ParseObject object = objects.get(i);
				                // Built inside the callback, so it reflects the squad at save
				                // time, including any players added after the query started.
				                ArrayList<String> playersStringNames= getSquadPlayersName();
				                object.put("Players", playersStringNames);
				                object.put("Money", currentBankAcc);
				                
				                object.saveInBackground(new SaveCallback() {
				                    public void done(ParseException e) {
				                        // Save errors show as a toast; the local squad keeps the
				                        // added player whether or not the save works.
				                        if(e!=null)
				                            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
				                    }
				                });

				             }
				        }
				        else
				            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
				    }
				});

			}
		}
		
	}
	
	/**
	 * Maps a position code to the first free slot: its own slot first, then the shared one, and
	 * returns -1 for an unknown code or when both are full.
	 */
	public int playerPosition(String playerPosString)
	{
		int playerPosition=-1;
		
		boolean []squadBool=mySquad.getSquadPositionBool();
		//PG
		
		if(playerPosString.equals("PG"))
		{
			// Example: PG with index 0 true and index 2 false gives 2; with both true it stays -1.
			if(mySquad.getPlayers()==null || squadBool[0]!=true)
				playerPosition = 0;
			
			else if(squadBool[2]!=true)	
				playerPosition=2;
		}

		
		//SG
		else if(playerPosString.equals("SG"))
		{
			if(mySquad.getPlayers()==null || squadBool[1]!=true)
				playerPosition = 1;
			
			else if(squadBool[2]!=true)
				playerPosition=2;
		}
		
		//SF
		else if(playerPosString.equals("SF"))
		{
			if(mySquad.getPlayers()==null || squadBool[3]!=true)
				playerPosition = 3;
			
			else if(squadBool[5]!=true)	
				playerPosition=5;
		}
		
		//PF
		else if(playerPosString.equals("PF"))
		{
			if(mySquad.getPlayers()==null || squadBool[4]!=true)
				playerPosition = 4;
			
			else if(squadBool[5]!=true)	
				playerPosition=5;
		}
		
		//C
		else if(playerPosString.equals("C"))
		{
			Log.d(CustomAdapter.class.getSimpleName(), "C pos 6 "+ squadBool[6]);
			Log.d(CustomAdapter.class.getSimpleName(), "C pos 7 "+ squadBool[7]);
			// Centers have two dedicated slots, 6 then 7, and no shared one.
			if(mySquad.getPlayers()==null || squadBool[6]!=true)
				playerPosition = 6;
			
			else if(squadBool[7]!=true)	
				playerPosition=7;
			
			else
			{
				Log.d(CustomAdapter.class.getSimpleName(), "C pos 6 after "+ squadBool[6]);
				Log.d(CustomAdapter.class.getSimpleName(), "C pos 7 after  "+ squadBool[7]);
			}
		}
		
		
		return playerPosition;
		
	}
	
	/**
	 * Collects names in squad order; this assumes the squad's player list is not null, which
	 * addPlayerToSquad ensures before it is called.
	 */
	public ArrayList<String> getSquadPlayersName()
	{
		ArrayList<String> playersStringName= new ArrayList<String>();
		for(int i=0;i<mySquad.getPlayers().size();i++)
		{
			String currentPlayerName =mySquad.getPlayers().get(i).getName();
			playersStringName.add(currentPlayerName);
		}
		
		return playersStringName;
	}
	
	
	/**
	 * True only when every slot flag is set; an empty array would also return true.
	 */
	public boolean squadisFull()
	{   

		boolean response=true;
		boolean [] squadSeats = mySquad.getSquadPositionBool();
		
		for(int i=0;i<squadSeats.length;i++)
		{
			if(squadSeats[i]==false)
			{
				response=false;
				break;
			}
		}
		
		return response;
		
	}
	
	/**
	 * Rounds half up by scaling, for example round(3.14159, 2) scales by 100 to 314.159, rounds to
	 * 314 and returns 3.14; negative places throws.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();

	    // A large places value makes the scaled value exceed long range, so results are only
	    // meaningful for small place counts.
	    long factor = (long) Math.pow(10, places);
	    value = value * factor;
	    long tmp = Math.round(value);
	    return (double) tmp / factor;
	}
	
}
