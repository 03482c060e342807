// Smooths skin: neighbours close in colour to the centre are averaged, edges are kept.
// params.x / params.y: how much of the original stays in bright / dark parts (less is smoother);
// params.z / params.w: how far bright / dark parts are lifted; brightness: added to every channel.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
uniform float brightness;

void main() {
    vec3 centre = texture2D(inputImageTexture, textureCoordinate).rgb;
    vec3 sum = centre;
    float weights = 1.0;
    for (int i = -2; i <= 2; i++) {
        for (int j = -2; j <= 2; j++) {
            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * singleStepOffset).rgb;
            float w = 1.0 - min(distance(c, centre) * 4.0, 1.0);
            sum += c * w;
            weights += w;
        }
    }
    vec3 smoothed = sum / weights;
    float luma = dot(centre, vec3(0.299, 0.587, 0.114));
    vec3 color = mix(smoothed, centre, mix(params.y, params.x, luma));
    color = mix(color, sqrt(color), mix(params.w, params.z, luma) - 0.1);
    gl_FragColor = vec4(clamp(color + brightness, 0.0, 1.0), 1.0);
}
