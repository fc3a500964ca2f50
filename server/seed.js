// Hides the Password column of Leagues from clients, then loads seed.json into an empty database
// through the Parse Server's REST API (master key).
// Round dates are set relative to now; each seeded user's round scores are worked out from the
// players' round scores the way PlayersInRound counts them (captain x1.2, +5 for a confirmed round).
const fs = require('fs');
const path = require('path');
const config = require('./config.json');
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));

const headers = {
  'X-Parse-Application-Id': config.appId,
  'X-Parse-Master-Key': config.masterKey,
  'Content-Type': 'application/json',
};

async function rest(method, route, body) {
  const res = await fetch(config.serverURL + route, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok) throw new Error(method + ' ' + route + ': ' + JSON.stringify(json));
  return json;
}

const round2 = (x) => Math.round(x * 100) / 100;
const DAY = 24 * 60 * 60 * 1000;

async function main() {
  const schemas = await rest('GET', '/schemas');
  const everyone = { '*': true };
  const leagues = {
    classLevelPermissions: { find: everyone, count: everyone, get: everyone, create: everyone, update: everyone,
      delete: everyone, addField: everyone, protectedFields: { '*': ['Password'] } },
  };
  if (schemas.results.some((s) => s.className === 'Leagues')) {
    await rest('PUT', '/schemas/Leagues', leagues);
  } else {
    leagues.fields = { Name: { type: 'String' }, Password: { type: 'String' }, UsersInLeague: { type: 'Array' } };
    await rest('POST', '/schemas/Leagues', leagues);
  }

  const existing = await rest('GET', '/classes/Player?limit=1');
  if (existing.results.length > 0) return;

  for (const player of seed.players) await rest('POST', '/classes/Player', player);

  // One after another, so createdAt follows the round order.
  for (const round of seed.rounds) {
    const row = { Name: round.Name, Date: { __type: 'Date', iso: new Date(Date.now() + round.days * DAY).toISOString() } };
    round.teams.forEach((team, i) => { row['Team_' + (i + 1)] = team; });
    await rest('POST', '/classes/Rounds', row);
  }
  await rest('POST', '/classes/ConfirmRound', { confirmround: seed.confirmround });

  const scores = Object.fromEntries(seed.players.map((p) => [p.Name, p]));
  for (const user of seed.users) {
    const history = user.rounds.map((names, r) => {
      const total = names.reduce((sum, name, j) => {
        const score = scores[name]['Round_' + (r + 1)];
        return sum + round2(j === 0 ? score * 1.2 : score);
      }, 0);
      return round2(total + (user.confirmed[r] === 1 ? 5 : 0));
    });
    const confirmRound = Array(50).fill(0);
    user.confirmed.forEach((c, r) => { confirmRound[r] = c; });
    const profile = {
      username: user.username, password: user.password, email: user.username + '@example.com',
      StatUser: user.username, Money: 80, Captain: '', Captain2: '', Players: [],
      Guards: [], GuardsPrices: [], Forwards: [], ForwardsPrices: [], Centers: [], CentersPrices: [],
      LeaguesIn: [], BonusEachRound: Array(50).fill(0), ConfirmRound: confirmRound,
      HistoryRoundScore: history,
      TotalScore: round2(history.reduce((a, b) => a + b, 0)),
      LastScore: history[history.length - 1],
    };
    for (let i = 1; i <= 50; i++) profile['Round' + i + 'Players'] = user.rounds[i - 1] || [];
    await rest('POST', '/users', profile);
  }
  console.log('Seed data loaded');
}

main().catch((e) => { console.error(e); process.exit(1); });
