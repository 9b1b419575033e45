/*
 * Abstract ApiLogic base that the address request classes extend; it adds nothing.
 */
package com.bradanex.android.common.logic.address;

import com.bradanex.android.common.logic.ApiLogic;

public abstract class AddressRequest extends ApiLogic
{

	public AddressRequest()
	{

	}
}
