// The YouTube player of YouTubePlayer.kt. YouTubePlayer puts this script into ytplayer.html and the
// player options (video id, playerVars, the names of the event functions) in place of the options
// below. Events go back to the app through the "android" bridge, or, where there is none, as
// ytplayer://<event>?data=<values separated by slashes>, which the WebView client reads.
var player;
var androidSdkVersion = $ANDROID_SDK_VERSION;
var updateTimer;

function notify(event, values) {
    if (androidSdkVersion >= 17 && window.android) {
        window.android[event].apply(window.android, values);
    } else {
        window.location.href = 'ytplayer://' + event + '?data=' + values.join('/');
    }
}

function onYouTubeIframeAPIReady() {
    var options = $@;
    // The options name the event functions; the player takes the functions themselves.
    for (var name in options.events) {
        if (typeof options.events[name] === 'string') {
            options.events[name] = window[options.events[name]];
        }
    }
    player = new YT.Player('player', options);
}

function onReady(event) {
    notify('onReady', [player.getDuration(), player.getCurrentTime()]);
    updateTimer = setInterval(function () {
        notify('updatePlayerInfo', [player.getDuration(), player.getCurrentTime()]);
    }, 500);
}

function onError(event) {
    notify('onError', [event.data]);
}

function onStateChange(event) {
    notify('onStateChange', [event.data]);
}

function onPlaybackQualityChange(event) {
    notify('onPlaybackQualityChange', [event.data]);
}

// The commands YouTubePlayer sends as javascript: URLs.
function playVideo() {
    player.playVideo();
}

function pauseVideo() {
    player.pauseVideo();
}

function stopVideo() {
    player.stopVideo();
}

function seekTo(seconds) {
    player.seekTo(seconds, true);
}

function setPlaybackRate(rate) {
    player.setPlaybackRate(rate);
}
