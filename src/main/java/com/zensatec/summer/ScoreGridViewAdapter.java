/*
 * Feeds a list of Score records to a grid, one inflated row_score row per entry, showing its
 * 1-based rank, its name and its correct count. The grid calls getCount and getView. getView
 * reuses recycled rows through the ViewHolder stored in each row's tag, so the findViewById
 * lookups run only when a row is first inflated. The adapter keeps a reference to the list it was
 * given at construction, so a caller that changes that list must notify the adapter before the
 * grid redraws it.
 */
package com.zensatec.summer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ScoreGridViewAdapter extends BaseAdapter 
{

	private Activity 			activity;
	private ArrayList<Score> 	listScores;
	private Context				context;
	private int[] 				colors;
	
	/**
	 * Caches a row's child views; one instance is attached as the tag of each inflated row.
	 */
	public static class ViewHolder 
	{
		public ImageView 	imgViewType;
		public TextView 	txtViewCrt;
		public TextView 	txtViewName;
		public TextView 	txtViewScore;
		public LinearLayout layoutMessage;
	}
	
	public ScoreGridViewAdapter(Activity activity, ArrayList<Score> listScores, Context context) 
	{
		super();
		this.colors 	= new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#D2E4FC") };
		this.activity 	= activity;
		this.listScores = listScores;
		this.context 	= context;
	}

	public int getCount() 
	{
		return listScores.size();
	}

	public Score getItem(int position) 
	{
		return listScores.get(position);
	}

	public long getItemId(int position) 
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflator = activity.getLayoutInflater();
		ViewHolder view;
        // A null convertView means the grid has no recycled row to offer, so a new row is inflated
        // and its views are looked up once.
        if (convertView == null) 
        {
        	view 		= new ViewHolder();
            // The row is inflated with no parent, so the layout parameters on the root of its XML
            // are not applied.
            convertView = inflator.inflate(R.layout.row_score, null);
            view.imgViewType 	= (ImageView)convertView.findViewById(R.id.imageViewType);
            view.txtViewCrt 	= (TextView)convertView.findViewById(R.id.textViewCrt);
            view.txtViewName 	= (TextView)convertView.findViewById(R.id.textViewName);
            view.txtViewScore 	= (TextView)convertView.findViewById(R.id.textViewScore);
            view.layoutMessage 	= (LinearLayout)convertView.findViewById(R.id.layoutMessage);
            
            convertView.setTag(view);
        } 
        else 
        {
        	// A recycled row already carries its holder from setTag, so no lookup is repeated.
        	view = (ViewHolder) convertView.getTag();
        }
        try 
        {
			// The rank is the position plus one: position 0 shows "1" and position 4 shows "5".
			view.txtViewCrt.setText(String.valueOf(position+1));
			view.txtViewName.setText(String.valueOf(listScores.get(position).name));
			// Concatenating with an empty string turns the correct count into text.
			view.txtViewScore.setText(""+listScores.get(position).correct);
        }
        catch (Exception e) 
        {
			// Any exception while filling the row is only logged. The row is still returned and
			// may show text left from its previous use.
			Log.e("ScoreGrid Exception",e.toString());
		}
        return convertView;
	}

}
