/*
 * Registers the device with the GraphQL service through a registerDevice mutation that carries the
 * serialized UserKnowledge, at most once per yyyy-MM-dd day. The date of the last accepted
 * registration is kept in shared preferences. It is written only when the service answers with
 * status 0, so a failed or rejected attempt is retried on the next run of the same day. The static
 * isRegistering flag makes a run return at once while another run in the same process is sending.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.UserKnowledge;
import fr.fentefen.lefigarov3.data.model.graphql.helper.GraphQLUserKnowledgeResponse;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.DateFormatter;
import evdarix.milibrisreader.Result;

public final class UserKnowledgeWorker extends Worker {

	public UserKnowledgeWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	public static boolean isRegistering = false;
	public static final DateFormatter dateFormat = DateFormatter.of("yyyy-MM-dd", null, null);

	@Override
	public final Result doWork() {
		final UserKnowledge userKnowledge = UserKnowledge.Companion.newInstance(getApplicationContext());

		if (userKnowledge == null) {
			return Result.success();
		}

		SharedPreferences prefs = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
		String lastDate = prefs.getString("fr.fentefen.lefigarov3.data.user_knowledge_last_date", null);
		long timeInMillis = System.currentTimeMillis();

		// First call means no registration date has ever been saved.
		userKnowledge.setFirstCall(lastDate == null);
		String currentDate = dateFormat.printer.format(timeInMillis);

		// the device is registered at most once a day
		if (currentDate.equals(lastDate)) {
			return Result.success();
		}

		if (isRegistering) {
			return Result.success();
		}

		isRegistering = true;
		try {
			// UserKnowledge is turned into JSON by ConfigHolder.DEFAULT_CONFIG and placed as
			// variables.input in the mutation body.
			Call<GraphQLUserKnowledgeResponse> call = ApiService.graphQlService.sendUserKnowledge(
					AppHelper.stringToJsonRequestBody(String.format("{\"query\":\"mutation registerDevice($input: RegisterDeviceInput!) {appStatsMutations {registerDevice(input: $input) {status}}}\",\"variables\":{\"input\":%s}}",
							ConfigHolder.DEFAULT_CONFIG.toJson(userKnowledge))));
			ApiResponse<GraphQLUserKnowledgeResponse> response = call.execute();

			if (response != null && response.body != null && response.body.getData() != null
					&& response.body.getData().getAppStatsMutations() != null
					&& response.body.getData().getAppStatsMutations().getRegisterDevice() != null
					&& response.body.getData().getAppStatsMutations().getRegisterDevice().getStatus() != null
					&& response.body.getData().getAppStatsMutations().getRegisterDevice().getStatus() == 0) {

				prefs.edit().putString("fr.fentefen.lefigarov3.data.user_knowledge_last_date", currentDate).apply();
			}
		} catch (Exception e) {
			// Exceptions are only logged; the date stays unsaved and the flag is cleared just
			// below, so the next run tries again.
			AppHelper.logError(e);
		}
		isRegistering = false;

		return Result.success();
	}
}
