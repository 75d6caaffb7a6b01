/*
 * Builds a request that carries a list of codes, sent as a JSON array under the key CodeList.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RequestDeletePriceTip extends RequestSmart
{

	public List<String> listCode = new ArrayList<String>();

	public String toParams()
	{
		try
		{
			JSONArray tempJsonArray = new JSONArray();

			// With an empty listCode no element is added, so CodeList is still sent, as an empty
			// array [].
			if (listCode.size() > 0)
			{
				for (int i = 0; i < listCode.size(); i++)
				{
					tempJsonArray.put(listCode.get(i));
				}
			}

			jsonParams.put("CodeList", tempJsonArray);

		}
		catch (JSONException e)
		{
		}

		return jsonParams.toString();
	}

}
