// Cloud Code: a league's password is checked here, so clients never read it (seed.js hides the
// Password column of Leagues from them).
Parse.Cloud.define('checkLeaguePassword', async (request) => {
  const league = await new Parse.Query('Leagues').equalTo('Name', request.params.name).first({ useMasterKey: true });
  return league !== undefined && league.get('Password') === request.params.password;
});
